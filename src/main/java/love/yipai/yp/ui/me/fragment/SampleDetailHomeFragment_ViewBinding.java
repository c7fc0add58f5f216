/*
 * Connects SampleDetailHomeFragment's annotated fields, its click method and its string resource
 * to the inflated view, and undoes this in unbind. The constructor looks up each required view by
 * id and casts it. Clicks on the follow button, the publisher strip and the add-tag view are
 * routed to onSampleEvent through debouncing listeners, and those three views are kept so unbind
 * can clear their listeners. After one unbind the target is null, so a second call throws.
 */
package love.yipai.yp.ui.me.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class SampleDetailHomeFragment_ViewBinding<T extends SampleDetailHomeFragment> implements Unbinder {
	/**
	 * Cleared by unbind; being null is what marks the bindings as already released.
	 */
	protected  T       target;
	private    View    attentionButtonView;
	private    View    sampleCenterView;
	/**
	 * mAddTag has no field in the fragment, so this reference is the only handle for removing its
	 * listener.
	 */
	private    View    addTagView;
	
	public SampleDetailHomeFragment_ViewBinding(final T target, View source) {
		this.target = target;
		
		// A required lookup fails with a message naming the field if the id is absent or the view
		// has another type.
		target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
		target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.sampleAvatar = Utils.findRequiredViewAsType(source, R.id.sampleAvatar, "field 'sampleAvatar'", ImageView.class);
		target.sampleNick = Utils.findRequiredViewAsType(source, R.id.sampleNick, "field 'sampleNick'", TextView.class);
		target.sampleTime = Utils.findRequiredViewAsType(source, R.id.sampleTime, "field 'sampleTime'", TextView.class);
		// Found once and used both as the field and as a click source, so the description names
		// both.
		View view = Utils.findRequiredView(source, R.id.sampleAttentionBtn, "field 'sampleAttentionBtn' and method 'onSampleEvent'");
		target.sampleAttentionBtn = Utils.castView(view, R.id.sampleAttentionBtn, "field 'sampleAttentionBtn'", TextView.class);
		attentionButtonView = view;
		// The debouncing listener drops a click that arrives while an earlier one is still being
		// handled, then forwards the view to onSampleEvent.
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				target.onSampleEvent(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.sampleCenter, "field 'sampleCenter' and method 'onSampleEvent'");
		target.sampleCenter = Utils.castView(view, R.id.sampleCenter, "field 'sampleCenter'", LinearLayout.class);
		sampleCenterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				target.onSampleEvent(v);
			}
		});
		target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.mDeleteLayout, "field 'mDeleteLayout'", TextView.class);
		view = Utils.findRequiredView(source, R.id.mAddTag, "method 'onSampleEvent'");
		addTagView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				target.onSampleEvent(v);
			}
		});
		// Read from the view's resources at bind time, not from a view.
		target.tagLiking = source.getResources().getString(R.string.tag_liking);
	}
	
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		
		target.mNestedScrollView = null;
		target.mImageView = null;
		target.mRecyclerView = null;
		target.sampleAvatar = null;
		target.sampleNick = null;
		target.sampleTime = null;
		target.sampleAttentionBtn = null;
		target.sampleCenter = null;
		target.mDeleteLayout = null;
		
		// The listeners are removed before the references are dropped, so the views no longer call
		// into the fragment.
		attentionButtonView.setOnClickListener(null);
		attentionButtonView = null;
		sampleCenterView.setOnClickListener(null);
		sampleCenterView = null;
		addTagView.setOnClickListener(null);
		addTagView = null;
		
		this.target = null;
	}
}
