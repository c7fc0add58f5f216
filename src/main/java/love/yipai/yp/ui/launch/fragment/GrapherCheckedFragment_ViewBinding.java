/*
 * Binds GrapherCheckedFragment's swipe layout, RecyclerView and empty-state text with required
 * lookups. Each lookup fails with the quoted description if a view is missing or mistyped. No
 * click listeners are attached here. unbind nulls the three fields and the target, and a second
 * call throws IllegalStateException.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class GrapherCheckedFragment_ViewBinding<T extends GrapherCheckedFragment> implements Unbinder {
    protected T target;

    public GrapherCheckedFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;

        this.target = null;
    }
}
