/*
 * Binds DemandPayTypeFragment's toolbar and description views and its launch_demand_desc string.
 * It also routes clicks on the charge, pay and free buttons to the fragment's single onClick,
 * which tells them apart by view id. The fragment has no fields for the three buttons, so this
 * class keeps them itself to let unbind detach their listeners. unbind nulls the fragment's view
 * fields, and calling it a second time throws.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DemandPayTypeFragment_ViewBinding<T extends DemandPayTypeFragment> implements Unbinder {
  protected T target;

  /**
   * These button references exist only here. Without them, unbind could not reach the views whose
   * listeners it must clear.
   */
  private View viewLaunchCharge;

  private View viewLaunchPay;

  private View viewLaunchFree;

  public DemandPayTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    target.tvPayDesc = Utils.findRequiredViewAsType(source, R.id.tv_pay_desc, "field 'tvPayDesc'", TextView.class);
    // The description "method 'onClick'" only feeds the exception message thrown when the layout
    // lacks this id.
    view = Utils.findRequiredView(source, R.id.launch_charge, "method 'onClick'");
    viewLaunchCharge = view;
    // The three listeners are identical. Each one debounces quick repeated taps and forwards the
    // tapped view, so its id picks the case in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_pay, "method 'onClick'");
    viewLaunchPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_free, "method 'onClick'");
    viewLaunchFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The @BindString field is resolved once, at bind time, from the source view's resources.
    Resources res = source.getResources();
    target.demandDesc = res.getString(R.string.launch_demand_desc);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;
    target.tvPayDesc = null;

    // Each listener is detached before its reference is dropped, so the buttons no longer reach
    // the fragment through the anonymous listeners.
    viewLaunchCharge.setOnClickListener(null);
    viewLaunchCharge = null;
    viewLaunchPay.setOnClickListener(null);
    viewLaunchPay = null;
    viewLaunchFree.setOnClickListener(null);
    viewLaunchFree = null;


    this.target = null;
  }
}
