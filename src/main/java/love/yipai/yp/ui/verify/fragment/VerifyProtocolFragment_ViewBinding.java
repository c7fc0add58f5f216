/*
 * Binds VerifyProtocolFragment's WebView field and back-button click handler, and releases them
 * again when unbind is called.
 */
package love.yipai.yp.ui.verify.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class VerifyProtocolFragment_ViewBinding<T extends VerifyProtocolFragment> implements Unbinder {
    protected T target;
    private View backButton;

    public VerifyProtocolFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks and passes the others to
        // target.onClick.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears the bindings only once: a second call finds target null and throws
     * IllegalStateException.
     */
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.webView = null;
            // The listener is removed before the view reference is dropped, so the button no
            // longer holds a path back to the target.
            this.backButton.setOnClickListener(null);
            this.backButton = null;
            this.target = null;
        }
    }
}
