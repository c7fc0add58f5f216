/*
 * Wires HotTagMoreActivity to its layout: finds the root layout, the swipe container and its grid
 * by id, and loads the "all hot tags" title string. unbind later clears those view references.
 */
package love.yipai.yp.ui.discover;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class HotTagMoreActivity_ViewBinding<T extends HotTagMoreActivity> extends BaseCommontActivity_ViewBinding<T> {

  public HotTagMoreActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted field
    // name is used in that error message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);

    Resources res = source.getResources();
    target.hotTagAll = res.getString(R.string.hot_tag_all);
  }

  @Override
  public void unbind() {
    // Keeps the target in a local variable before the base class unbinds, so the view fields can
    // still be nulled after it.
    T target = this.target;

    super.unbind();
    target.mRootView = null;
    target.mSwipeToLoadLayout = null;
    target.mRecyclerView = null;
  }
}
