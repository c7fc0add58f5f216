/*
 * Connects the pay result layout to PayResultActivity. The constructor resolves each required view
 * into the activity's fields and routes clicks on both buttons, through debouncing listeners, to
 * checkMyOrder, which tells them apart by view id. unbind clears the fields and detaches both
 * listeners.
 */
package love.yipai.yp.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class PayResultActivity_ViewBinding<T extends PayResultActivity> extends BaseCommontActivity_ViewBinding<T> {
  private View btnOneView;
  private View btnTwoView;

  public PayResultActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source,
        R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.resultIcon = Utils.findRequiredViewAsType(source,
        R.id.pay_result_icon, "field 'resultIcon'", ImageView.class);
    target.result = Utils.findRequiredViewAsType(source,
        R.id.pay_result, "field 'result'", TextView.class);
    View view;
    // Each button is looked up once and used three ways: cast into its field, kept for unbind, and
    // given a listener. A missing id makes the lookup throw with this description.
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'checkMyOrder'");
    target.tvBtn1 = Utils.castView(view,
        R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
    btnOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMyOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'checkMyOrder'");
    target.tvBtn2 = Utils.castView(view,
        R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
    btnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMyOrder(p0);
      }
    });
    target.tvFieldInfo = Utils.findRequiredViewAsType(source,
        R.id.field_info, "field 'tvFieldInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // Listeners are detached before their views are dropped, so no click handler still points at
    // the activity after unbind.
    T target = this.target;

    super.unbind();

    target.mRootView = null;
    target.resultIcon = null;
    target.result = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvFieldInfo = null;

    btnOneView.setOnClickListener(null);
    btnOneView = null;
    btnTwoView.setOnClickListener(null);
    btnTwoView = null;
  }
}
