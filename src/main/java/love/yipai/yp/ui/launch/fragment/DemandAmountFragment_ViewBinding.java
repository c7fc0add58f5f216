/*
 * Binds DemandAmountFragment to its layout. The constructor finds each required view by id and
 * assigns it to the target's fields, routes toolbar_right clicks to target.onClick, and loads the
 * label strings. unbind nulls those view fields and detaches the click listener. The description
 * strings passed to Utils appear in the error thrown when a required view is missing or has the
 * wrong type.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DemandAmountFragment_ViewBinding<T extends DemandAmountFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewToolbarRight;

  public DemandAmountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // toolbar_right is looked up once and serves both as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    viewToolbarRight = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap confirms the price only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPay'", TextView.class);

    // Strings come from the source view's resources, so they follow the view's current
    // configuration.
    Resources res = source.getResources();
    target.strType = res.getString(R.string.launch_pay_type);
    target.strSetPay = res.getString(R.string.launch_pay_price_set);
    target.strSetCharge = res.getString(R.string.launch_charge_price_set);
    target.strTimePay = res.getString(R.string.launch_pay_price_time);
    target.strTimeCharge = res.getString(R.string.launch_charge_price_time);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;
    target.etAmount = null;
    target.tvType = null;
    target.tvPay = null;

    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;

    // Setting target to null marks the bindings as cleared, which the check at the top of unbind
    // relies on.
    this.target = null;
  }
}
