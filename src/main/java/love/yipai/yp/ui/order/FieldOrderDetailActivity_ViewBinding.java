/*
 * Connects FieldOrderDetailActivity to its layout and resources. The base binding handles the
 * inherited toolbar views first. Then each annotated view is looked up by id, and a missing id or
 * a wrong type throws. The more button and the contact-service button both get listeners that call
 * onEvent, and the four format strings are read from resources. unbind calls the base unbind,
 * nulls the view fields, and detaches both listeners.
 */
package love.yipai.yp.ui.order;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class FieldOrderDetailActivity_ViewBinding<T extends FieldOrderDetailActivity> extends BaseCommontActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View toolbarMoreBtn;
  private View contactServiceBtn;

  public FieldOrderDetailActivity_ViewBinding(T target, View source) {
    // The base binding looks up the inherited views before this class binds its own.
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", TextView.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.orderPayment = Utils.findRequiredViewAsType(source, R.id.order_payment, "field 'orderPayment'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderDealNo = Utils.findRequiredViewAsType(source, R.id.order_transaction_no, "field 'orderDealNo'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_deal_time, "field 'orderTime'", TextView.class);
    target.orderMsg = Utils.findRequiredViewAsType(source, R.id.order_msg, "field 'orderMsg'", TextView.class);
    target.fieldDuration = Utils.findRequiredViewAsType(source, R.id.field_duration, "field 'fieldDuration'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'tvState'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_more, "method 'onEvent'");
    toolbarMoreBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one is handled, so
    // a fast double tap does not run onEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    // Both buttons route to the same onEvent, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.contact_service, "method 'onEvent'");
    contactServiceBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEvent(v);
      }
    });
    // The strings are read once, here at bind time, from the source view's resources.
    Resources res = source.getResources();
    target.orderTitle = res.getString(R.string.order_detail_title);
    target.productPayment = res.getString(R.string.product_payment);
    target.fieldCount = res.getString(R.string.field_count);
    target.fieldPrice = res.getString(R.string.field_price_time);
  }

  @Override
  public void unbind() {
    // Kept in a local before super.unbind(), so the fields below can still be cleared through it.
    T target = this.target;
    super.unbind();

    target.mRootView = null;
    target.orderDetail = null;
    target.orderImg = null;
    target.orderPrice = null;
    target.orderAmount = null;
    target.orderPayment = null;
    target.orderNo = null;
    target.orderDealNo = null;
    target.orderTime = null;
    target.orderMsg = null;
    target.fieldDuration = null;
    target.tvState = null;

    // Removing the listeners drops their reference to target so the activity can be released.
    toolbarMoreBtn.setOnClickListener(null);
    toolbarMoreBtn = null;
    contactServiceBtn.setOnClickListener(null);
    contactServiceBtn = null;
  }
}
