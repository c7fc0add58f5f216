/*
 * Binds the three views that FieldListActivity declares with @BindView to their layout ids, after
 * the base class binds its own, and clears them again on unbind.
 */
package love.yipai.yp.ui.field;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class FieldListActivity_ViewBinding<T extends FieldListActivity> extends BaseCommontActivity_ViewBinding<T> {
	public FieldListActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
		target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
	}

	/**
	 * The target is read before super.unbind() runs, so the three fields can still be cleared
	 * after it.
	 */
	@Override public void unbind() {
		T target = this.target;
		super.unbind();

		target.mRootView = null;
		target.mSwipeToLoadLayout = null;
		target.mRecyclerView = null;
	}
}
