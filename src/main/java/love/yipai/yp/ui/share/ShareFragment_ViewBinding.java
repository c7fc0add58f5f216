/*
 * Binds ShareFragment's image view and routes clicks on its root view to the fragment's onClick.
 * It keeps the target and the clicked view so that unbind can clear the field, detach the listener
 * and drop both references.
 */
package love.yipai.yp.ui.share;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
    protected T target;

    private View rootView;

    /**
     * findRequiredView fails with the given description when an id is missing from the layout.
     */
    public ShareFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.ivShareImg = Utils.findRequiredViewAsType(source, R.id.mShareImg, "field 'ivShareImg'", ImageView.class);
        rootView = Utils.findRequiredView(source, R.id.mRootView, "method 'onClick'");
        // The debouncing listener ignores rapid repeat taps before forwarding the view to onClick.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivShareImg = null;
        rootView.setOnClickListener(null);
        rootView = null;

        this.target = null;
    }
}
