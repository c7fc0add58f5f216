/*
 * Binds the root layout, toolbar title and toolbar right view to SampleSearchActivity's fields on
 * top of the parent binding, and clears them after the parent unbind.
 */
package love.yipai.yp.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class SampleSearchActivity_ViewBinding<T extends SampleSearchActivity> extends BaseCommontActivity_ViewBinding<T> {

    public SampleSearchActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup throws if activity_search_result lacks the id or holds another view type, so
        // a bad layout fails at bind time rather than on first use.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
        target.mToolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'mToolbarRight'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mTitle = null;
        target.mToolbarRight = null;
    }
}
