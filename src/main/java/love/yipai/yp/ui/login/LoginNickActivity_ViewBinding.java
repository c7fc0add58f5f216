/*
 * Binds LoginNickActivity's root, nickname box and next view by resource id, and loads the
 * nickname hint string. Clicks on next go through a debouncing listener to loginNickEvent().
 * unbind() clears those view fields and removes the listener, keeping a reference to the next view
 * only for that.
 */
package love.yipai.yp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity_ViewBinding;

public class LoginNickActivity_ViewBinding<T extends LoginNickActivity> extends BaseActivity_ViewBinding<T> {
  private View nextView;

  public LoginNickActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.loginNick = Utils.findRequiredViewAsType(source, R.id.login_nick, "field 'loginNick'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_nick_next, "field 'loginNext' and method 'loginNickEvent'");
    target.loginNext = Utils.castView(view, R.id.login_nick_next, "field 'loginNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginNickEvent(p0);
      }
    });

    // Only one string is bound, so it is fetched directly rather than through a Resources local.
    target.inputNickname = source.getResources().getString(R.string.input_nickname_hint);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind() so the fields below are cleared on the same activity.
    T target = this.target;

    super.unbind();
    target.mRootView = null;
    target.loginNick = null;
    target.loginNext = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
