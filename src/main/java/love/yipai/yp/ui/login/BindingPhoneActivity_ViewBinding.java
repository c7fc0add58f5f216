/*
 * Binds BindingPhoneActivity's layout with Butter Knife over the base binding. It stores four
 * views in the activity, sends clicks on Next and the privacy link to loginEvent, and loads two
 * prompt strings. unbind clears those fields and both listeners after the base binding's own
 * unbind.
 */
package love.yipai.yp.ui.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity_ViewBinding;

public class BindingPhoneActivity_ViewBinding<T extends BindingPhoneActivity> extends BaseActivity_ViewBinding<T> {
    private View loginNextView;

    private View loginPrivacyView;

    public BindingPhoneActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.loginPhoneCode = Utils.findRequiredViewAsType(source, R.id.login_phone_code, "field 'loginPhoneCode'", EditText.class);
        target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.login_next, "field 'loginNext' and method 'loginEvent'");
        target.loginNext = Utils.castView(view, R.id.login_next, "field 'loginNext'", TextView.class);
        loginNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginEvent(v);
            }
        });
        // The privacy link is looked up only for its listener, so the activity has no field for it
        // and unbind only detaches the listener.
        view = Utils.findRequiredView(source, R.id.login_privacy, "method 'loginEvent'");
        loginPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginEvent(v);
            }
        });

        // input_code fills inputAreaCode, the prompt shown for an empty area code.
        Resources res = source.getResources();
        target.inputPhone = res.getString(R.string.input_phone);
        target.inputAreaCode = res.getString(R.string.input_code);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so the view fields are cleared on that same
        // activity whatever the base does with its reference.
        T target = this.target;
        super.unbind();

        target.mRootView = null;
        target.loginPhoneCode = null;
        target.loginPhone = null;
        target.loginNext = null;

        loginNextView.setOnClickListener(null);
        loginNextView = null;
        loginPrivacyView.setOnClickListener(null);
        loginPrivacyView = null;
    }
}
