/*
 * Binds three views from the activity's layout into fields of a MyOrderActivity when constructed,
 * and clears those fields again in unbind after the base binding has done its own unbinding.
 */
package love.yipai.yp.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> extends BaseCommontActivity_ViewBinding<T> {
    public MyOrderActivity_ViewBinding(T t, View view) {
        super(t, view);
        // Utils.findRequiredViewAsType throws if the id is missing or the view has the wrong
        // class, so the layout must contain all three views.
        t.mRootView = Utils.findRequiredViewAsType(view, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        t.mSwipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        t.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so the fields below can
        // still be cleared whatever the base class does with its own target reference.
        MyOrderActivity myOrderActivity = (MyOrderActivity) this.target;
        super.unbind();
        myOrderActivity.mRootView = null;
        myOrderActivity.mSwipeToLoadLayout = null;
        myOrderActivity.mRecyclerView = null;
    }
}
