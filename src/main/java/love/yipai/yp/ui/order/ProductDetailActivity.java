/*
 * Displays one product order. The order number from the intent is passed to the presenter, whose
 * answer arrives in showProductOrder, is kept in productOrder and is drawn by refreshOrderView.
 * Only the first product item is shown, and tapping its picture opens the product page through a
 * link handler. The toolbar's more button opens a dialog carrying the order number, and
 * contact_service opens a contact view directly. Load errors show the server's message or the
 * failure against the root layout.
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
import love.yipai.yp.contract.OrderContract;
import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.ProductItem;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.ProductOrderDetailPresenter;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.customView.OrderDealDialog;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseCommontActivity implements OrderContract.View2 {
    private OrderContract.Presenter presenter;
    private String orderNumber;
    private static final String EXTRA_ORDER_NO = "ORDER_NO";
    private ProductOrder productOrder;

    @BindString(R.string.order_detail_title)
    String orderTitle;
    @BindString(R.string.product_units)
    String productUnit;
    @BindString(R.string.product_price)
    String productPrice;
    @BindString(R.string.product_payment)
    String productPayment;
    @BindView(R.id.order_no)
    TextView orderNo;
    @BindView(R.id.order_transaction_no)
    TextView orderDealNo;
    @BindView(R.id.order_deal_time)
    TextView orderTime;
    @BindView(R.id.order_msg)
    TextView orderMsg;

    @BindView(R.id.order_img)
    ImageView orderImg;
    @BindView(R.id.order_detail)
    TextView orderDetail;

    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.order_amount)
    TextView orderAmount;
    @BindView(R.id.order_payment)
    TextView orderPayment;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Called by PayResultActivity with the purchase order number. A null or empty number makes
     * loadOrder skip the request, so nothing is loaded.
     */
    public static void launch(Context from, String orderNo) {
        Intent intent = new Intent(from, ProductDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_NO, orderNo);
        from.startActivity(intent);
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
        // The plain right button is hidden and the more button shown, which onEvent handles as
        // toolbar_right_more.
        toolbarMore.setVisibility(View.VISIBLE);
        presenter = new ProductOrderDetailPresenter(this);
        if (this.getIntent() != null) {
            // The order number is read before loadOrder, which depends on it.
            orderNumber = this.getIntent().getStringExtra(EXTRA_ORDER_NO);
        }
        loadOrder();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void loadOrder() {
        if (!TextUtils.isEmpty(orderNumber))
            presenter.getOrder(orderNumber);
    }

    @Override
    public void showOrder(Order order) {

    }
    @Override
    public void showProductOrder(ProductOrder order) {
        // A null order is ignored, keeping whatever was shown before.
        if (order != null) {
            productOrder = order;
            refreshOrderView();
        }
    }
    @Override
    public void showFieldOrder(FieldOrder order) {

    }

    @Override
    public void loadDataApiError(int errcode, String errmsg) {
        showFail(errmsg);
    }

    @Override
    public void loadDataFailure(Throwable throwable) {
        showError(throwable,mRootView);
    }

    /**
     * 刷新视图
     */
    private void refreshOrderView() {
        orderNo.setText(productOrder.getOrderNo());
        orderDealNo.setText(productOrder.getDealNo());
        orderTime.setText(DateUtil.formatDateTime(productOrder.getCreateDate()));
        orderMsg.setText(productOrder.getMessage());

        // Expects a non-empty item list; get(0) throws IndexOutOfBoundsException on an empty one.
        // A null first element still gets the payment line, which is set before the null check.
        final ProductItem productItem = productOrder.getProductItems().get(0);
        // The payment line uses the order's turnover and the price line the item's price. Both pass
        // through AppUtils.formatPriceFen before filling the string resources.
        orderPayment.setText(String.format(productPayment, AppUtils.formatPriceFen(productOrder.getTurnover())));
        if (productItem != null) {
            orderPrice.setText(String.format(productPrice, AppUtils.formatPriceFen(productItem.getPrice())));
            orderDetail.setText(productItem.getName());
            orderAmount.setText(String.format(productUnit, productItem.getAmount()));
            // Loads the thumbnail sized to the screen width.
            ImageLoader.displayWidth(activity, productItem.getThumbnail(), MyApplication.getScreenWidth(), orderImg);
            orderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's product id replaces the {id} placeholder in the link template.
                    // handleBannerLink receives the link together with the item name and the root
                    // view.
                    String link = "http://www.photo-app.example/product/{id}".replace("{id}", String.valueOf(productItem.getProductId()));
                    ActivityUtils.handleBannerLink(activity, link, productItem.getName(),mRootView);
                }
            });
        }
    }

    @OnClick({R.id.contact_service, R.id.toolbar_right_more})
    void onEvent(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_more:
                showContactDialog();
                break;
            case R.id.contact_service:
                LoginNetease.createConcatsView(activity, "35513d942ed74a85b9edbbfb8d7df1eb",mRootView);
                break;
        }
    }

    // 显示联系客服对话框
    private void showContactDialog() {
        // Builds the dialog with the contact service text and this screen's order number.
        OrderDealDialog.showOrderDialogWithExtra(activity,mRootView, activity.getString(R.string.order_contact_service), "", orderNumber, null);
    }
}
