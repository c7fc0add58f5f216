/*
 * Binds WelcomeActivity's root layout and loads its network error text from the view's resources.
 */
package love.yipai.yp.ui.login;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import love.yipai.yp.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    public WelcomeActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mRootView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.networkError = source.getResources().getString(R.string.network_error);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the target reference is cleared below; networkError stays
        // set because it is a plain string.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRootView = null;
        this.target = null;
    }
}
