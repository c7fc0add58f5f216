/*
 * Binds SetListFragment's view fields to the views in a layout and clears them again. The
 * constructor looks up each id in source and stores the view in the matching field of target.
 * unbind nulls those fields and the stored target, and a second call throws IllegalStateException.
 */
package love.yipai.yp.ui.verify.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

public class SetListFragment_ViewBinding<T extends SetListFragment> implements Unbinder {
    protected T target;

    public SetListFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field in its message, if the id is absent or
        // the view has another type. The layout must therefore contain every one of these ids with
        // the declared view class.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'",
                SwipeToLoadLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.recyclerView = null;
        target.mSwipeToLoadLayout = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbarRightImg = null;
        target.toolbarMore = null;

        this.target = null;
    }
}
