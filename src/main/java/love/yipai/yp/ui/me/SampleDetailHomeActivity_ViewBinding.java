/*
 * Butter Knife binding for SampleDetailHomeActivity. On construction it looks up the root layout
 * and the pager by id, failing if either is missing or has the wrong type, and loads three strings
 * from resources. unbind clears only the two views.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class SampleDetailHomeActivity_ViewBinding<T extends SampleDetailHomeActivity> extends BaseCommontActivity_ViewBinding<T> {
    public SampleDetailHomeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);

        Resources res = source.getResources();
        target.sampleDetailTitle = res.getString(R.string.sample_detail_title);
        target.mReport = res.getString(R.string.report);
        target.mDelete = res.getString(R.string.delete);
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so the view fields can still be cleared on this target
        // afterwards.
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mViewPager = null;
    }
}
