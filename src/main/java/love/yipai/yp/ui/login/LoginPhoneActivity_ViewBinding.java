/*
 * Binds LoginPhoneActivity's root, area code box, phone box and next view by resource id, and
 * loads its two prompt strings. Clicks on next and on the privacy view both go through debouncing
 * listeners to loginEvent(), which tells them apart by id. The privacy view gets no activity field
 * because only its clicks are needed. unbind() clears the view fields and detaches both listeners.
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

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> extends BaseActivity_ViewBinding<T> {
  private View nextView;

  /**
   * Held only so unbind() can remove its listener, since no activity field points to this view.
   */
  private View privacyView;

  public LoginPhoneActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.loginPhoneCode = Utils.findRequiredViewAsType(source, R.id.login_phone_code, "field 'loginPhoneCode'", EditText.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_next, "field 'loginNext' and method 'loginEvent'");
    target.loginNext = Utils.castView(view, R.id.login_next, "field 'loginNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginEvent(p0);
      }
    });
    // The description names only the method, since no field is bound to this view.
    view = Utils.findRequiredView(source, R.id.login_privacy, "method 'loginEvent'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginEvent(p0);
      }
    });

    Resources res = source.getResources();
    target.inputPhone = res.getString(R.string.input_phone);
    target.inputCode = res.getString(R.string.input_code);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the fields below are cleared on the same activity.
    T target = this.target;

    super.unbind();
    target.mRootView = null;
    target.loginPhoneCode = null;
    target.loginPhone = null;
    target.loginNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
