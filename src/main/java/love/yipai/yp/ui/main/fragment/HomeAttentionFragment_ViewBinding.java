/*
 * Connects HomeAttentionFragment's four view fields to the layout and routes clicks on the
 * discover button to the fragment through AttentionDiscoverClickListener. The button view is kept
 * in its own field so unbind can remove that listener after the fragment's fields are cleared.
 */
package love.yipai.yp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class HomeAttentionFragment_ViewBinding<T extends HomeAttentionFragment> implements Unbinder {
    protected T target;
    private View discoverView;

    public HomeAttentionFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mNoAttentionView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_attention_view, "field 'mNoAttentionView'", LinearLayout.class);
        // findRequiredView throws if the id is missing; the description names both the field and
        // the click method so the message covers both uses of this view.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.attention_discover, "field 'mDiscoverBtn' and method 'onDiscoverBtn'");
        // castView checks that the same view is a TextView before storing it in the field.
        target.mDiscoverBtn = butterknife.internal.Utils.castView(view, R.id.attention_discover, "field 'mDiscoverBtn'", TextView.class);
        discoverView = view;
        view.setOnClickListener(new AttentionDiscoverClickListener(this,target));
        target.mSwipeToLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mNoAttentionView = null;
        target.mDiscoverBtn = null;
        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
        // Removing the listener means the button no longer reaches this binding or the fragment
        // through it.
        discoverView.setOnClickListener(null);
        discoverView = null;
        this.target = null;
    }
}
