/*
 * Binds the share-to-friend fragment's views into its fields and routes four clickable views to
 * the fragment's onClick. The constructor looks up each view in the source view and fails fast if
 * a required id is missing. unbind must be called only once; it clears the fields and detaches the
 * click listeners.
 */
package love.yipai.yp.ui.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class ShareFriendFragment_ViewBinding<T extends ShareFriendFragment> implements Unbinder {
	/**
	 * Set to null by unbind, and a null value marks the bindings as already cleared.
	 */
	protected T target;

	/**
	 * Kept only so unbind can detach the listeners; iv_search and iv_clear have no target field,
	 * so these references are their only handle.
	 */
	private View cancelView;
	private View shareView;
	private View searchView;
	private View clearView;

	public ShareFriendFragment_ViewBinding(final T target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.etSearchName = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'etSearchName'", EditText.class);
		View view;
		// The description names both the field and the method, so an error for a missing view
		// reports both uses.
		view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
		target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		cancelView = view;
		// Every listener forwards to the same target.onClick, which must tell the views apart by
		// their id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
		target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
		shareView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
		clearView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of passing silently.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.tvTitle = null;
		target.etSearchName = null;
		target.tvCancel = null;
		target.tvShare = null;
		target.rlSearch = null;

		// Listeners are removed before the references are dropped, so the views no longer call
		// back into a fragment whose fields are gone.
		cancelView.setOnClickListener(null);
		cancelView = null;
		shareView.setOnClickListener(null);
		shareView = null;
		searchView.setOnClickListener(null);
		searchView = null;
		clearView.setOnClickListener(null);
		clearView = null;

		this.target = null;
	}
}
