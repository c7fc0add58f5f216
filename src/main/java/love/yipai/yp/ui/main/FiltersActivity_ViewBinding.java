/*
 * Binds FiltersActivity's root layout, tab bar and pager by id on top of the parent binding, and
 * clears those three fields on unbind once the parent unbind has run.
 */
package love.yipai.yp.ui.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class FiltersActivity_ViewBinding<T extends FiltersActivity> extends BaseCommontActivity_ViewBinding<T> {

    public FiltersActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        // findRequiredViewAsType throws if activity_filter lacks one of these ids or the view is
        // not of the given class, so a layout change surfaces at bind time.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
