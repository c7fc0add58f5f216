/*
 * Binds LoginCodesActivity's views and strings by resource id and routes clicks on the resend and
 * confirm views to loginConfirmEvent(), which tells them apart by id. The constructor fills every
 * field the activity's annotations declare. unbind() clears the view fields and detaches the two
 * click listeners it kept references to.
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

public class LoginCodesActivity_ViewBinding<T extends LoginCodesActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind() can remove the listeners attached in the constructor.
   */
  private View unSmsView;

  private View confirmView;

  public LoginCodesActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup fails at bind time with the quoted field name if the layout lacks the id, so a
    // renamed view breaks here rather than later.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.loginCodeRemind = Utils.findRequiredViewAsType(source, R.id.login_code_remind, "field 'loginCodeRemind'", TextView.class);
    target.loginCodes = Utils.findRequiredViewAsType(source, R.id.login_codes, "field 'loginCodes'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_un_sms, "field 'loginUnSms' and method 'loginConfirmEvent'");
    target.loginUnSms = Utils.castView(view, R.id.login_un_sms, "field 'loginUnSms'", TextView.class);
    unSmsView = view;
    // The debouncing listener helps keep a quick double tap from resending or submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginConfirmEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_confirm, "field 'loginConfirm' and method 'loginConfirmEvent'");
    target.loginConfirm = Utils.castView(view, R.id.login_confirm, "field 'loginConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginConfirmEvent(p0);
      }
    });

    // Strings are loaded once here; the activity formats login_resend and login_code_remind with
    // values at the time of use.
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
    // Target is held in a local before super.unbind() so the fields below are cleared on the same
    // activity afterwards.
    T target = this.target;

    super.unbind();
    target.mRootView = null;
    target.loginCodeRemind = null;
    target.loginCodes = null;
    target.loginUnSms = null;
    target.loginConfirm = null;

    unSmsView.setOnClickListener(null);
    unSmsView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
