/*
 * Binds ModelViewActivity's root, tab layout, pager and the two tab title strings, on top of the
 * fields bound by BaseCommontActivity_ViewBinding, and clears the three view fields again in
 * unbind.
 */
package love.yipai.yp.ui.launch;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class ModelViewActivity_ViewBinding<T extends ModelViewActivity> extends BaseCommontActivity_ViewBinding<T> {
    public ModelViewActivity_ViewBinding(T target, View source) {
        // The parent binding runs first, so its fields are set before this class binds its own.
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.checked = source.getResources().getString(R.string.checked);
        target.selected = source.getResources().getString(R.string.selected);
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind(), so the fields below can still be
        // cleared even if the parent resets the shared target reference.
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
