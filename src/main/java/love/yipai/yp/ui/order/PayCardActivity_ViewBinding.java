/*
 * Connects the pay card layout to PayCardActivity. The constructor finds each required view by id,
 * stores it in the activity's bound fields, and wires the bank row and the toolbar's right button
 * to the activity's onClick through debouncing listeners. unbind reverses all of this.
 */
package love.yipai.yp.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class PayCardActivity_ViewBinding<T extends PayCardActivity> extends BaseCommontActivity_ViewBinding<T> {
  private View bankInfoView;
  private View toolbarRightView2;

  public PayCardActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source,
        R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mCardNo = Utils.findRequiredViewAsType(source,
        R.id.card_no, "field 'mCardNo'", EditText.class);
    target.mBankName = Utils.findRequiredViewAsType(source,
        R.id.bank_name, "field 'mBankName'", TextView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source,
        R.id.account_name, "field 'mAccountName'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source,
        R.id.name, "field 'mName'", EditText.class);
    View view;
    // The bank row is both a field and a click target, so it is looked up once, cast, and kept in
    // bankInfoView for unbind. The description string names both uses in the lookup's error
    // message.
    view = Utils.findRequiredView(source, R.id.bank_info, "field 'mBankInfoRl' and method 'onClick'");
    target.mBankInfoRl = Utils.castView(view,
        R.id.bank_info, "field 'mBankInfoRl'", RelativeLayout.class);
    bankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind(). Listeners are cleared before the
    // view references are dropped, so the views no longer point back at the activity.
    T target = this.target;

    super.unbind();

    target.mRootView = null;
    target.mCardNo = null;
    target.mBankName = null;
    target.mAccountName = null;
    target.mName = null;
    target.mBankInfoRl = null;

    bankInfoView.setOnClickListener(null);
    bankInfoView = null;
    toolbarRightView2.setOnClickListener(null);
    toolbarRightView2 = null;
  }
}
