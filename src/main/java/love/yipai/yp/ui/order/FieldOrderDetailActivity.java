/*
 * Shows one field booking order. start() passes the order number as an extra, and initViews reads
 * it and asks FieldOrderDetailPresenter for the order. The result comes back in showFieldOrder,
 * which stores it and lets bindOrder fill the views; failures come back in the two error
 * callbacks. The toolbar's more button opens FieldDialogFragment. For paid or confirmed orders a
 * successful dialog result reloads the order, so the stored order and the views are replaced.
 */
package love.yipai.yp.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.OrderContract;
import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.FieldOrderDetailPresenter;
import love.yipai.yp.ui.field.FieldDetailActivity;
import love.yipai.yp.ui.field.fragment.FieldDialogFragment;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;

public class FieldOrderDetailActivity extends BaseCommontActivity implements OrderContract.View2 {

    @BindView(R.id.order_detail)
    TextView orderDetail;
    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.order_payment)
    TextView orderPayment;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_transaction_no)
    TextView orderDealNo;
    @BindView(R.id.order_deal_time)
    TextView orderTime;
    @BindView(R.id.order_msg)
    TextView orderMsg;
    @BindString(R.string.order_detail_title)
    String orderTitle;
    @BindString(R.string.product_payment)
    String productPayment;
    @BindString(R.string.field_count)
    String fieldCount;
    @BindString(R.string.field_price_time)
    String fieldPrice;
    @BindView(R.id.field_duration)
    TextView fieldDuration;
    @BindView(R.id.order_state)
    TextView tvState;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    /**
     * Extra key shared by start() and initViews.
     */
    private static final String EXTRA_ORDER_NO = "ORDER_NO";
    private OrderContract.Presenter presenter;
    private String orderNumber;
    /**
     * The last order the presenter returned; it stays null until the first successful load.
     */
    private FieldOrder order;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_field_order_detail;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    public static void start(Context context, String orderNo) {
        Intent intent = new Intent(context, FieldOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarTitle.setText(orderTitle);
        toolbarRight.setVisibility(View.GONE);
        toolbarMore.setVisibility(View.VISIBLE);
        // The presenter has to exist before the loadOrder call at the end of this method.
        presenter = new FieldOrderDetailPresenter(this);
        if (getIntent() != null) {
            orderNumber = getIntent().getStringExtra(EXTRA_ORDER_NO);
        }
        loadOrder();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void loadOrder() {
        // With a missing or empty number no request is made, and the views keep their layout
        // defaults.
        if (!TextUtils.isEmpty(orderNumber)) {
            presenter.getOrder(orderNumber);
        }
    }

    /**
     * Only showFieldOrder fills this screen; the plain and product order callbacks do nothing
     * here.
     */
    @Override
    public void showOrder(Order order) {

    }

    @Override
    public void showProductOrder(ProductOrder order) {

    }

    @Override
    public void showFieldOrder(FieldOrder order) {
        // A null result is ignored, so any order already shown stays on screen.
        if (order != null) {
            this.order = order;
            bindOrder();
        }
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        showError(t, mRootView);
    }

    private void bindOrder() {
        orderNo.setText(order.getOrderNo());
        orderDealNo.setText(order.getDealNo());
        orderTime.setText(DateUtil.formatDateTime(order.getCreateDate()));
        orderMsg.setText(order.getMessage());
        orderDetail.setText(order.getFieldName());
        FieldOrder.OrderStateEnum orderState = order.getOrderState();
        // A state not listed here leaves tvState with its previous text.
        switch (orderState) {
            case paid:
                tvState.setText("确认中");
                break;
            case confirmed:
                tvState.setText("已确认,等待完成");
                break;
            case completed:
                tvState.setText("已完成");
                break;
            case cancelling:
                tvState.setText("取消中,等待退款");
                break;
            case refunded:
                tvState.setText("已退款");
                break;
        }

        String start = order.getDateStart();
        fieldDuration.setText(DateUtil.formatFullDateTime(start));
        // Turnover and the unit price below both go through formatPriceFen.
        orderPayment.setText(String.format(productPayment, AppUtils.formatPriceFen(order.getTurnover())));
        // The unit count is shown only when it is above 1. For example, units 3 gives "3", while
        // units 1 or 0 gives an empty string for the format's second slot.
        String unitText = order.getUnits() > 1 ? String.valueOf(order.getUnits()) : "";
        // field_price_time takes the formatted price first and the unit text second.
        orderPrice.setText(String.format(fieldPrice, AppUtils.formatPriceFen(order.getPrice()), unitText));
        orderAmount.setText(String.format(fieldCount, order.getAmount()));
        // The thumbnail is loaded at the full screen width.
        ImageLoader.displayWidth(activity, order.getThumbnail(), MyApplication.getScreenWidth(), orderImg);
        // The listener reads this.order when tapped, so after a reload it opens the field of the
        // latest order.
        orderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FieldDetailActivity.start(activity, order.getFieldId());
            }
        });
    }

    @OnClick({R.id.toolbar_right_more, R.id.contact_service})
    void onEvent(View view) {
        switch (view.getId()) {
            case R.id.contact_service:
                // Opens a chat with the service account, attached to the root view.
                LoginNetease.createConcatsView(activity, Constants.SYS_YIPAI_SERVICE_ACCOUNT, mRootView);
                break;

            case R.id.toolbar_right_more:
                showOperateDialog();
                break;
        }

    }

    private void showOperateDialog() {
        // Does nothing until showFieldOrder has set order.
        if (order == null) {
            return;
        }
        FieldOrder.OrderStateEnum orderState = order.getOrderState();
        // Paid or confirmed orders get the dialog with true and a callback. On success it shows
        // the message and reloads the order so the new state appears; on failure it only shows the
        // message.
        if (orderState.equals(FieldOrder.OrderStateEnum.paid) || orderState.equals(FieldOrder.OrderStateEnum.confirmed)) {
            FieldDialogFragment dialogFragment = FieldDialogFragment.newInstance(true, orderNumber);
            dialogFragment.show(getSupportFragmentManager(), FieldDialogFragment.class.getName());
            dialogFragment.setCallback(new FieldDialogFragment.ResultCallback() {
                @Override
                public void onResult(boolean isOK, String msg) {
                    if (isOK) {
                        showSuccess(msg);
                        loadOrder();
                    } else {
                        showFail(msg);
                    }
                }
            });
        } else {
            // Any other state gets the dialog with false and no callback, so its outcome never
            // reloads this screen.
            FieldDialogFragment dialogFragment = FieldDialogFragment.newInstance(false, orderNumber);
            dialogFragment.show(getSupportFragmentManager(), FieldDialogFragment.class.getName());
        }
    }
}
