/*
 * Connects the three views that GrapherSelectedFragment marks with @BindView to the views with
 * matching ids under source. unbind sets those fields back to null.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class GrapherSelectedFragment_ViewBinding<T extends GrapherSelectedFragment> implements Unbinder {
    protected T target;

    public GrapherSelectedFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has a different type, and
        // it names the field in its error message.
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
        target.mEmptyView = null;

        this.target = null;
    }
}
