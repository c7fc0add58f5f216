package love.yipai.yp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * Binds the swipe layout and its RecyclerView to HomeAllFragment's fields.
 */
public class HomeAllFragment_ViewBinding<T extends HomeAllFragment> implements Unbinder {
    protected T target;

    public HomeAllFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mSwipeToLoadLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        // The RecyclerView is looked up by id swipe_target, the same id HomeAttentionFragment
        // uses.
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once. A second call throws because target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSwipeToLoadLayout = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
