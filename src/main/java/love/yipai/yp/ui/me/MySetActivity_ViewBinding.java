/*
 * Binds the `MySetActivity` views for ButterKnife. It looks up the root layout, the swipe layout
 * and the recycler view by id, and nulls them again on unbind.
 */
package love.yipai.yp.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class MySetActivity_ViewBinding<T extends MySetActivity> extends BaseCommontActivity_ViewBinding<T> {
  public MySetActivity_ViewBinding(T target, View source) {
    super(target, source);

    // A required lookup fails at bind time if the layout lacks the id or the view has another
    // type.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local, so the fields can still be cleared after the base unbind runs.
    T target = this.target;
    super.unbind();

    target.mRootView = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
  }
}
