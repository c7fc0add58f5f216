/*
 * Butter Knife binding that sets LabelFragment's mRecyclerView from the swipe_target view, failing
 * if it is missing or is not a RecyclerView, and clears it on unbind.
 */
package love.yipai.yp.ui.me.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class LabelFragment_ViewBinding<T extends LabelFragment> implements Unbinder {
    protected T target;

    public LabelFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one ends by setting target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;

        this.target = null;
    }
}
