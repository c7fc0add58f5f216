/*
 * Binds UserAllFragment's swipe layout and its swipe_target RecyclerView from the inflated view,
 * failing when either is missing. unbind nulls both fields and then the target, so a second unbind
 * throws IllegalStateException.
 */
package love.yipai.yp.ui.me.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class UserAllFragment_ViewBinding<T extends UserAllFragment> implements Unbinder {
	protected T target;
	
	public UserAllFragment_ViewBinding(T target, View source) {
		this.target = target;
		
		target.mSwipeToLoadLayout =  Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
	}
	
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.mSwipeToLoadLayout = null;
		target.mRecyclerView = null;
		
		this.target = null;
	}
}
