/*
 * Lets a user review and pay for either a demand order passed in as a serialized Order, or a
 * product looked up by its product order number; the two start() helpers pick the mode through
 * intent extras. In demand mode, initData fills the screen from the Order through bindDemand. In
 * product mode, initViews asks a ProductPresenter for the product, and showProduct fills the
 * screen when it arrives. The shared fields count and totalPrice are updated by the quantity
 * buttons and feed startPayment, which opens PaymentDialog. The Ping++ payment result comes back
 * through onActivityResult.
 */
package love.yipai.yp.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pingplusplus.android.Pingpp;

import love.yipai.yp.R;
import love.yipai.yp.contract.ProductContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.entity.Product;
import love.yipai.yp.presenter.ProductPresenter;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.widget.customView.PaymentDialog;

/**
 * 订单
 */

public class OrderCreateActivity extends BaseCommontActivity implements View.OnClickListener, ProductContract.View2 {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Extra key for the product-mode launch; when it is present, initViews builds the presenter
     * and the activity runs as a product purchase.
     */
    private static String PRODUCT_ORDER_NO_EXTRA = "product_order_no";
    /**
     * Extra key for the demand-mode launch; the value travels as a Serializable Order.
     */
    public static final String ORDER_EXTRA = "order";

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.demand_detail)
    TextView mDemandDetail;
    @BindView(R.id.demand_img)
    ImageView mDemandImg;
    @BindView(R.id.demand_price)
    TextView mDemandPrice;       // 订单价格
    @BindView(R.id.demand_unit)
    TextView mDemandUnit;       // 单位
    @BindView(R.id.demand_min)
    TextView mDemandMin;        // 最小时长
    @BindView(R.id.photograph_time)
    RelativeLayout mPhotographTime;     // 包含拍摄时间
    @BindView(R.id.demand_total_time)
    TextView mDemandTotalTime;  // 拍摄时间
    @BindView(R.id.time_decrease)
    ImageView mTimeDecrease;
    @BindView(R.id.demand_time)
    TextView mDemandTime;
    @BindView(R.id.time_increase)
    ImageView mTimeIncrease;
    @BindView(R.id.demand_time_unit)
    TextView mDemandTimeUnit;       // 时长单位
    @BindView(R.id.demand_total_price)
    TextView mDemandTotalPrice;     // 拍摄总价
    @BindView(R.id.message_leave)
    EditText mMessage;              // 买家留言
    @BindView(R.id.pay_btn)
    TextView mPayBtn;               // 支付按钮

    private Demand demand;
    private Order order;
    /**
     * Quantity chosen on screen. bindDemand and showProduct set its starting value, and onClick
     * never lets it drop below 1.
     */
    private int count = 0;  // 时长
    /**
     * Amount passed to PaymentRequest.setAmount and to getProductOrderNo; it is recomputed as unit
     * price × count on each quantity click.
     */
    private int totalPrice;             // 订单总价
    private ProductContract.Presenter productPresenter;
    private Product product;

    // product
    private String productOrderNo;
    /**
     * Set only once showProductOrderNo has received a non-empty order number; it makes
     * onActivityResult take the product branch.
     */
    private boolean isProductOrder;
    /**
     * Order number returned by the server for a product purchase; it is handed to
     * PayResultActivity on success.
     */
    private String orderNo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_create;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Demand-mode entry: the order is passed as a Serializable extra, and productOrderNo stays
     * null, so no presenter is created.
     */
    public static void start(Activity activity, Order order) {
        Intent intent = new Intent(activity, OrderCreateActivity.class);
        intent.putExtra(ORDER_EXTRA, order);
        activity.startActivity(intent);
    }

    /**
     * Product-mode entry: only the product order number is passed; the product is loaded later
     * through ProductPresenter.
     */
    public static void start(Context context, String productOrderNo) {
        Intent intent = new Intent(context, OrderCreateActivity.class);
        intent.putExtra(PRODUCT_ORDER_NO_EXTRA, productOrderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getIntent() != null) {
            // Both extras are read on every launch, but only one is expected to be set; order is
            // null in product mode.
            order = (Order) getIntent().getSerializableExtra(ORDER_EXTRA);
            productOrderNo = getIntent().getStringExtra(PRODUCT_ORDER_NO_EXTRA);
            if (productOrderNo != null) {
                // The presenter exists only in product mode, which is why onResume, onStop and
                // onPayClick check for a product or presenter before using it.
                productPresenter = new ProductPresenter(this);
                productPresenter.getProduct(productOrderNo);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(getResources().getString(R.string.order_create));
        toolbarRight.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.GONE);

        // Only demand mode fills the screen here; product mode waits for showProduct, which is
        // called back from the presenter.
        if (order != null) {
            bindDemand();
        }
    }

    private void bindDemand() {
        demand = order.getDemand();
        if (demand != null) {
            // The stored amount is used as the starting quantity, falling back to 1 when it is 0
            // or negative, e.g. amount 0 gives count 1.
            count = order.getAmount() > 0 ? order.getAmount() : 1;
            //demand detail
            setupDemandDetail();
            //price
            if (demand.isSet()) {
                // A set-price demand shows the order's turnover as the unit price; otherwise the
                // order's own price is shown.
                mDemandPrice.setText(AppUtils.formatPriceFen(order.getTurnover()));
            } else {
                mDemandPrice.setText(AppUtils.formatPriceFen(order.getPrice()));
            }
            //image
            int width = activity.getResources().getDimensionPixelSize(R.dimen.demand_photo_size);
            // Shows the first of the demand's photos, sized to the demand_photo_size dimension.
            ImageLoader.displayWidth(activity, demand.getPhotos().get(0).getUrl(), width, mDemandImg);
            //time
            mDemandTime.setText(String.valueOf(count));
            //total
            if (demand.isSet()) {
                totalPrice = order.getTurnover();
            } else {
                // For a non-set demand, turnover wins when it is positive. For example, turnover 0
                // and price 5000 gives totalPrice 5000, while turnover 8000 gives 8000.
                totalPrice = order.getTurnover() > 0 ? order.getTurnover() : order.getPrice();
            }
            // The displayed total follows the same rule as the non-set branch, so for a set demand
            // whose turnover is 0, the text shows the price while totalPrice holds 0.
            mDemandTotalPrice.setText(String.format(getString(R.string.order_price),
                    order.getTurnover() > 0 ? AppUtils.formatPriceFen(order.getTurnover()) : AppUtils.formatPriceFen(order.getPrice())));
        }
    }

    /**
     * Chooses the unit wording and whether the quantity row is usable from the demand's type and
     * pay type. m+zf and s+sq show the quantity buttons; m+sq and s+zf hide the row and remove the
     * button listeners so the count cannot change.
     */
    private void setupDemandDetail() {
        //type and pay type
        String type = "";
        Demand.PayTypeEnum paytype = demand.getPayType();
        switch (demand.getType()) {
            case m:
                type = getString(R.string.order_demand_m);
                if (paytype.equals(Demand.PayTypeEnum.sq)) {
                    //m --- sq
                    mDemandUnit.setText(getString(R.string.order_unit_set));
                    mPhotographTime.setVisibility(View.GONE);
                    mTimeDecrease.setOnClickListener(null);
                    mTimeIncrease.setOnClickListener(null);
                } else if (paytype.equals(Demand.PayTypeEnum.zf)) {
                    //m --- zf
                    mDemandUnit.setText(getString(R.string.order_unit_m));
                    // The minimum-duration label is filled with the current count, which
                    // bindDemand has already set before this runs.
                    mDemandMin.setText(String.format(getString(R.string.order_limit_m), String.valueOf(count)));
                    mPhotographTime.setVisibility(View.VISIBLE);
                    mTimeDecrease.setOnClickListener(this);
                    mTimeIncrease.setOnClickListener(this);
                }
                break;
            case s:
                type = getString(R.string.order_demand_s);
                if (paytype.equals(Demand.PayTypeEnum.sq)) {
                    //s --- sq
                    mDemandUnit.setText(getString(R.string.order_unit_m));
                    mDemandMin.setText(String.format(getString(R.string.order_limit_m), String.valueOf(count)));
                    mPhotographTime.setVisibility(View.VISIBLE);
                    mTimeDecrease.setOnClickListener(this);
                    mTimeIncrease.setOnClickListener(this);
                } else if (paytype.equals(Demand.PayTypeEnum.zf)) {
                    //s --- zf
                    mDemandUnit.setText(getString(R.string.order_unit_set));
                    mPhotographTime.setVisibility(View.GONE);
                    mTimeDecrease.setOnClickListener(null);
                    mTimeIncrease.setOnClickListener(null);
                }
                break;
            default:
                break;
        }
        // The description joins the publisher's nickname, the type text chosen above (empty for
        // any other type) and the area name.
        mDemandDetail.setText(String.format(activity.getResources().getString(R.string.order_desc),
                demand.getPublisher().getNickName(), type, demand.getAreaName()));
    }

    /**
     * 点击支付
     */
    @OnClick(R.id.pay_btn)
    void onPayClick(View view) {
        // Product mode is checked first, so once showProduct has stored a product, the order
        // branch is never taken.
        switch (view.getId()) {
            case R.id.pay_btn:
                if (product != null) {
                    //检测是否登录
                    if (!MyApplication.initialized) {
                        LoginActivity.start(activity);
                    } else {
                        // Product payment takes two steps: this asks the server for an order
                        // number, and showProductOrderNo then starts the payment.
                        productPresenter.getProductOrderNo(productOrderNo, count, totalPrice, mMessage.getText().toString());
                    }
                } else if (order != null && demand != null) {
                    int price;
                    // The price sent with a demand payment uses the same turnover-or-price choice
                    // as the unit price shown in bindDemand.
                    if (demand.isSet()) {
                        price = order.getTurnover();
                    } else {
                        price = order.getPrice();
                    }
                    startPayment(order.getOrderNo(), price,
                            activity.getString(R.string.order_subject_body), activity.getString(R.string.order_subject_body), false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the PaymentRequest from the given order number and unit price, plus the current
     * count, totalPrice and buyer message, then shows PaymentDialog over mRootView. Only a failure
     * reported through the dialog's callback is handled here; other results arrive through
     * onActivityResult.
     */
    private void startPayment(String orderNoTmp, int price, String subject, String body, boolean isProduct) {
        PaymentRequest request = new PaymentRequest();
        request.setOrderNo(orderNoTmp);
        request.setPrice(price);
        request.setCount(count);
        request.setAmount(totalPrice);
        request.setSubject(subject);
        request.setBody(body);
        request.setMessage(mMessage.getText().toString());
        PaymentDialog.showPayment(activity, mRootView, request, new PaymentDialog.PaymentCallback() {
            @Override
            public void onResult(boolean success, String msg) {         // 支付失败回调
                if (!success) {
                    showFail(msg);
                }
            }
        });
    }

    /**
     * 增加/减少时长
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_decrease: {
                // The count cannot go below 1, so pressing decrease at 1 leaves it unchanged but
                // still recomputes the total.
                if (count > 1) {    // 最少一份
                    count--;
                    mDemandTime.setText(String.valueOf(count));
                }
                break;
            }
            case R.id.time_increase: {
                if (product != null) {
                    // With a product, the count stops at the stock quantity. For example, with
                    // stock 3 and count 3 it stays 3; with count 2 it becomes 3.
                    count = count < product.getStockQty() ? ++count : count;
                } else {
                    count++;
                }
                mDemandTime.setText(String.valueOf(count));
                break;
            }
            default:
                break;
        }
        // The total is recomputed after either button. For example, a unit price of 1500 and count
        // 3 gives totalPrice 4500, which is shown through formatPriceFen.
        if (product != null) {
            totalPrice = product.getPrice() * count;
            mDemandTotalPrice.setText(String.format(getString(R.string.order_price), AppUtils.formatPriceFen(totalPrice)));
        } else {
            // Demand mode always multiplies order.getPrice(), even for set demands, but
            // setupDemandDetail only attaches these listeners for the per-unit pay types.
            totalPrice = order.getPrice() * count;
            mDemandTotalPrice.setText(String.format(getString(R.string.order_price), AppUtils.formatPriceFen(totalPrice)));
        }
    }

    /**
     * 订单支付回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // The Ping++ result is read from the "pay_result" extra, which the branches below
                // compare against the strings success, cancel, fail and invalid.
                String result = data.getExtras().getString("pay_result");
                Intent intent = new Intent();
                if (result != null) {
                    // On success, the caller gets RESULT_OK with pay=true. The result screen is
                    // opened with mode 1 and the product order number, or with mode 2 and the
                    // order's user B id.
                    if (result.equals("success")) {             // "success"
                        intent.putExtra("pay", true);
                        setResult(RESULT_OK, intent);
                        if (isProductOrder) {
                            PayResultActivity.launch(activity, true, 1, orderNo);
                        } else {
                            PayResultActivity.launch(activity, true, 2, order.getUserIdB());
                        }
                    } else if (result.equals("cancel")) {       // "cancel"
                    } else if (result.equals("fail")) {         // "fail"
                        intent.putExtra("pay", false);
                        setResult(RESULT_CANCELED, intent);
                        if (isProductOrder) {
                            ToastUtils.showRemindRed(activity, activity.getResources().getString(R.string.pay_fail));
                            return;
                        }
                        PayResultActivity.launch(activity, false, 2, order.getUserIdB());
                    } else if (result.equals("invalid")) {      // "invalid"
                    }
                    // Any non-null result, including cancel and invalid (which set no result),
                    // closes the activity. A null result leaves it open.
                    finish();
                }
            }
        }
    }

    /**
     * Joins the title with any non-empty error and extra text, one per line. For example, ("Pay",
     * "", "retry") gives "Pay\nretry".
     */
    public void showAlertDialog(String title, String errorMsg, String extraMsg) {
        String msg = title;
        if (errorMsg != null && errorMsg.length() != 0) {
            msg += ("\n" + errorMsg);
        }
        if (extraMsg != null && extraMsg.length() != 0) {
            msg += ("\n" + extraMsg);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached on every resume and detached on every stop, so the presenter only
        // has a view while the screen is in the foreground.
        if (productPresenter != null) {
            productPresenter.attachView(this);
        }
    }

    @Override
    protected void onStop() {
        if (productPresenter != null) {
            productPresenter.detachView();
        }
        super.onStop();
    }

    @Override
    public void showProduct(Product loaded) {
        if (loaded != null) {
            // Called back with the loaded product. It switches the labels to product wording,
            // enables the quantity buttons and resets the quantity to 1.
            if (!MyApplication.initialized) {
                mPayBtn.setText(activity.getResources().getString(R.string.login_and_buy));
            }
            product = loaded;
            mDemandDetail.setText(loaded.getName());
            mDemandDetail.setTextColor(activity.getResources().getColor(R.color.product_title));
            mDemandDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size_18));
            mDemandUnit.setText(activity.getResources().getString(R.string.order_product_unit));
            // Negative stock is shown as 0.
            mDemandMin.setText(String.format(getString(R.string.order_product_remains), String.valueOf(loaded.getStockQty() > 0 ? loaded.getStockQty() : 0)));
            mPhotographTime.setVisibility(View.VISIBLE);
            mDemandTotalTime.setText(activity.getResources().getString(R.string.order_product_quatity));
            mDemandTimeUnit.setText(activity.getResources().getString(R.string.product_unit));
            mTimeDecrease.setOnClickListener(this);
            mTimeIncrease.setOnClickListener(this);
            // With no stock, the pay button is greyed out and its click listener is cleared, which
            // also removes the listener installed by the view binding.
            if (loaded.getStockQty() <= 0) {
                mPayBtn.setText(activity.getResources().getString(R.string.product_no_remains));
                mPayBtn.setBackgroundColor(activity.getResources().getColor(R.color.icon_gray_default));
                mPayBtn.setOnClickListener(null);
            }
            // price
            mDemandPrice.setText(AppUtils.formatPriceFen(loaded.getPrice()));
            //image
            int width = activity.getResources().getDimensionPixelSize(R.dimen.demand_photo_size);
            ImageLoader.displayWidth(activity, loaded.getThumbnail(), width, mDemandImg);
            //time
            count = 1;
            mDemandTime.setText(String.valueOf(count));
            //total
            totalPrice = loaded.getPrice();
            mDemandTotalPrice.setText(String.format(getString(R.string.order_price), AppUtils.formatPriceFen(loaded.getPrice())));
        }
    }

    @Override
    public void showProductOrderNo(JSONObject result) {
        if (result != null) {
            orderNo = result.getString("orderNo");
            // Payment starts only for a non-empty order number; isProductOrder is set first so the
            // later payment result is routed to the product branch.
            if (orderNo != null && !orderNo.isEmpty()) {
                isProductOrder = true;
                // The product's unit price is passed as the price, while the amount comes from
                // totalPrice inside startPayment.
                startPayment(orderNo, product.getPrice(), product.getName(), product.getDescription(), true);
            }
        }
    }

    /**
     * Both the API error and the failure callback surface their message through showFail.
     */
    @Override
    public void loadDataApiError(int errorCode, String msg) {
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        showFail(t.getMessage());
    }

}
