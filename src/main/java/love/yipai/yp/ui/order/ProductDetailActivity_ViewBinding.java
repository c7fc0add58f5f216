/*
 * Binds ProductDetailActivity's views, click handlers and string resources to the inflated layout,
 * on top of the base binding that the constructor calls first. The constructor looks up each
 * required view by id and stores it in the target's fields. It wires two views to the target's
 * onEvent through debouncing listeners and copies four strings from the source view's resources.
 * unbind undoes the view part: it calls the base unbind, clears each view field and detaches both
 * listeners, while the string fields keep their values.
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

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> extends BaseCommontActivity_ViewBinding<T> {

    /**
     * Kept so unbind can detach the listener from the same view that received it.
     */
    private View toolbarRightMore;
    private View contactService;
    public ProductDetailActivity_ViewBinding(T target, View source) {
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

        // The description names the bound method, so a missing id produces an error that says
        // which binding failed.
        toolbarRightMore = Utils.findRequiredView(source, R.id.toolbar_right_more, "method 'onEvent'");
        // The debouncing listener ignores repeated clicks that arrive in quick succession, and
        // passes the clicked view through as p0.
        toolbarRightMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });
        // Both buttons call the same onEvent; each passes its own view, which is how they can be
        // told apart.
        contactService = Utils.findRequiredView(source, R.id.contact_service, "method 'onEvent'");
        contactService.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEvent(p0);
            }
        });

        // The strings are resolved once at bind time and are not reset in unbind, since they hold
        // no view references.
        Resources res = source.getResources();

        target.orderTitle=res.getString(R.string.order_detail_title);

        target.productPayment=res.getString(R.string.product_payment);

        target.productUnit=res.getString(R.string.product_units);
        target.productPrice=res.getString(R.string.product_price);
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind(), so the clearing below still has a reference if
        // the base class resets its own field.
        ProductDetailActivity target = this.target;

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
        toolbarRightMore.setOnClickListener(null);
        toolbarRightMore = null;
        contactService.setOnClickListener(null);
        contactService = null;
    }
}
