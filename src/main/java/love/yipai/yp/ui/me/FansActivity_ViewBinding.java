/*
 * Binds FansActivity's annotated fields. The constructor looks up the root layout, swipe layout
 * and list by id, failing if a view is missing or has the wrong type, and it reads the title
 * format string. unbind lets the base binding clean up first, then clears the three view fields.
 */
package love.yipai.yp.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class FansActivity_ViewBinding<T extends FansActivity> extends BaseCommontActivity_ViewBinding<T> {
    public FansActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);

        // The title is a format string that FansActivity fills with a follower count.
        target.fansTitle = source.getResources().getString(R.string.fans_title);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
    }
}
