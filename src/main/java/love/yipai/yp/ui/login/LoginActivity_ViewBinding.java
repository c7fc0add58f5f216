/*
 * Hooks the login screen's two buttons to LoginActivity.loginType with Butter Knife, on top of the
 * base binding. Neither view is stored in the activity, so the binding keeps them itself only to
 * detach their listeners in unbind, after the base unbind has run.
 */
package love.yipai.yp.ui.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    private View loginEnterView;

    private View loginThirdView;

    public LoginActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Throws if login_enter or login_third is missing from the layout; the message names only
        // the method because no field is bound.
        view = Utils.findRequiredView(source, R.id.login_enter, "method 'loginType'");
        loginEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_third, "method 'loginType'");
        loginThirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginType(v);
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();

        loginEnterView.setOnClickListener(null);
        loginEnterView = null;
        loginThirdView.setOnClickListener(null);
        loginThirdView = null;
    }
}
