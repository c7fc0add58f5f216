/*
 * Binds VerifyAreaFragment's views and routes clicks on tv_operate and mLaunchBtn to its onClick.
 * Each click view is kept in its own field so unbind can remove its listener as well as clear the
 * target's fields. unbind may run once; a second call throws IllegalStateException.
 */
package love.yipai.yp.ui.verify.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class VerifyAreaFragment_ViewBinding<T extends VerifyAreaFragment> implements Unbinder {
    protected T target;
    private View operateView;
    private View launchView;

    public VerifyAreaFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is missing, and castView then checks the view type.
        // The description string names both the field and the method in any error.
        view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onClick'");
        target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
        operateView = view;
        // DebouncingOnClickListener drops a click that comes too close after a previous one before
        // forwarding to onClick, so one tap is not handled twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'tvNext' and method 'onClick'");
        target.tvNext = Utils.castView(view, R.id.mLaunchBtn, "field 'tvNext'", TextView.class);
        launchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
        target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target.tvOperate = null;
        target.tvArea = null;
        target.tvNext = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbarRightImg = null;
        target.toolbarMore = null;
        // Listeners are removed before the view references are dropped, so the views no longer
        // hold a callback into the fragment.
        operateView.setOnClickListener(null);
        operateView = null;
        launchView.setOnClickListener(null);
        launchView = null;
        this.target = null;
    }
}
