/*
 * Finds the fragment's swipe layout, search frame and feed list by ID in the source view and
 * stores them in its fields; unbind sets those fields and the target to null. Butter Knife's
 * findRequiredViewAsType throws when an ID is missing or has the wrong type, naming the field in
 * its message.
 */
package love.yipai.yp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
  protected T target;

  public DiscoverFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mSearchTagFrame = Utils.findRequiredViewAsType(source, R.id.search_tag_frame, "field 'mSearchTagFrame'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeToLoadLayout = null;
    target.mSearchTagFrame = null;
    target.mRecyclerView = null;
  }
}
