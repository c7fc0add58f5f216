/*
 * Binds the root layout and reads two string resources into LoginThirdActivity; it sets no click
 * listeners, and unbind clears only the root view reference.
 */
package love.yipai.yp.ui.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity_ViewBinding;

public class LoginThirdActivity_ViewBinding<T extends LoginThirdActivity> extends BaseActivity_ViewBinding<T> {

    public LoginThirdActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        // The resources are fetched once and used for both strings.
        Resources res = source.getResources();
        target.phoneType = res.getString(R.string.phone_type);
        target.loginNeteaseFail = res.getString(R.string.login_netease_fail);

    }

    @Override
    public void unbind() {
        LoginThirdActivity target = this.target;
        super.unbind();
        target.mRootView = null;
    }
}
