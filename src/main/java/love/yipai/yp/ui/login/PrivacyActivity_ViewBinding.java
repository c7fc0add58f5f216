/*
 * Puts the required WebView into PrivacyActivity on bind, on top of the base bindings, and clears
 * that reference on unbind.
 */
package love.yipai.yp.ui.login;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> extends BaseCommontActivity_ViewBinding<T> {
    public PrivacyActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        // The target is cast and copied before super.unbind(), so mWebView can still be cleared
        // afterwards.
        PrivacyActivity target = (PrivacyActivity) this.target;
        super.unbind();
        target.mWebView = null;
    }
}
