/*
 * Extends the base binding for SampleDetailActivity. After the base class binds its own views, the
 * constructor looks up the root layout and pager and reads from resources the three strings used
 * for the title and the confirm dialogs. unbind clears these two views after the base unbind.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

/**
 * desc:轻社交--广场--图片--大图查看
 */

public class SampleDetailActivity_ViewBinding<T extends SampleDetailActivity>
        extends BaseCommontActivity_ViewBinding<T> {

    public SampleDetailActivity_ViewBinding(T target, View source) {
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
        // The target is read into a local before super.unbind, so the two fields can still be
        // cleared afterwards.
        SampleDetailActivity target = (SampleDetailActivity) this.target;
        super.unbind();

        target.mRootView = null;

        target.mViewPager = null;
    }
}
