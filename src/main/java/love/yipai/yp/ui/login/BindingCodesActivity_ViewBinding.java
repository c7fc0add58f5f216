/*
 * Binds BindingCodesActivity's layout with Butter Knife on top of the base binding. The
 * constructor looks up five views, routes clicks on the resend link and the confirm button to
 * loginConfirmEvent, and copies six strings from resources into the activity's fields. unbind lets
 * the base binding run first, then nulls those view fields and detaches the two listeners.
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

public class BindingCodesActivity_ViewBinding<T extends BindingCodesActivity> extends BaseActivity_ViewBinding<T> {
    private View loginUnSmsView;

    private View loginConfirmView;

    public BindingCodesActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each lookup throws if its id is missing from source, so the layout must contain all five
        // ids.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.loginCodeRemind = Utils.findRequiredViewAsType(source, R.id.login_code_remind, "field 'loginCodeRemind'", TextView.class);
        target.loginCodes = Utils.findRequiredViewAsType(source, R.id.login_codes, "field 'loginCodes'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_un_sms, "field 'loginUnSms' and method 'loginConfirmEvent'");
        target.loginUnSms = Utils.castView(view, R.id.login_un_sms, "field 'loginUnSms'", TextView.class);
        loginUnSmsView = view;
        // Both listeners call loginConfirmEvent, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginConfirmEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_confirm, "field 'loginConfirm' and method 'loginConfirmEvent'");
        target.loginConfirm = Utils.castView(view, R.id.login_confirm, "field 'loginConfirm'", TextView.class);
        loginConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginConfirmEvent(v);
            }
        });

        // The strings are read once here; loginResend and TxtLoginCodeRemind are format strings
        // that the activity fills in later.
        Resources res = source.getResources();
        target.loginResend = res.getString(R.string.login_resend);
        target.TxtLoginCodeRemind = res.getString(R.string.login_code_remind);
        target.inputPhone = res.getString(R.string.input_phone);
        target.inputCodes = res.getString(R.string.input_codes);
        target.loginNeteaseFail = res.getString(R.string.login_netease_fail);
        target.loginUnMsg = res.getString(R.string.login_un_msg);
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the fields below are cleared
        // on that same activity whatever the base does with its own reference.
        T target = this.target;
        super.unbind();

        target.mRootView = null;
        target.loginCodeRemind = null;
        target.loginCodes = null;
        target.loginUnSms = null;
        target.loginConfirm = null;


        loginUnSmsView.setOnClickListener(null);
        loginUnSmsView = null;
        loginConfirmView.setOnClickListener(null);
        loginConfirmView = null;
    }
}
