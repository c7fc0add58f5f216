/*
 * Shows one service order, fetched by the order number in the intent, and refreshes it on pull.
 * initViews builds the views and the presenter and requests the order. showOrder stores the result
 * in the order field, and bindOrder fills every view from it, with bindProgress choosing the
 * progress bar and stateText choosing the status text. bindOrder decides once, from the demand
 * type and pay type, whether the order delivers photos or ends with a code scan, and passes that
 * to both helpers. Click handlers read the order field at click time, so they act on the last
 * bound order. The presenter is attached in onResume and detached in onStop.
 */
package love.yipai.yp.ui.order;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.contract.OrderContract;
import love.yipai.yp.entity.Demand;
import love.yipai.yp.entity.FieldOrder;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.OrderStateEnum;
import love.yipai.yp.entity.ProductOrder;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.OrderDetailPresenter;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.order.adapter.SubOrderAdapter;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.widget.swipetoloadlayout.OnRefreshListener;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 服务订单详情：按 intent 的 "order_no" 取订单（OrderDetailPresenter），显示需求、价格、订单号、流水号、
 * 进度（交付照片的订单 5 步，扫码完成的订单 4 步）、加片子订单；下拉刷新
 */
public class OrderDetailActivity extends BaseCommontActivity implements OrderContract.View2, OnRefreshListener {

    // 客服账号
    private static final String SERVICE_ACCOUNT = "35513d942ed74a85b9edbbfb8d7df1eb";

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.order_btn)
    TextView mOrderBtn;
    @BindView(R.id.order_state_info)
    TextView mOrderStateInfo;
    @BindView(R.id.demand_detail)
    TextView mDescription;
    @BindView(R.id.demand_img)
    ImageView mOrderIcon;
    @BindView(R.id.demand_unit)
    TextView mOrderUnit;
    @BindView(R.id.demand_price)
    TextView mOrderPrice;
    @BindView(R.id.demand_total_price)
    TextView mTotalPrice;
    @BindView(R.id.demand_min)
    TextView mDemandMin;
    @BindView(R.id.order_no)
    TextView mOrderNoText;
    @BindView(R.id.order_transaction_no)
    TextView mOrderDealNo;
    @BindView(R.id.order_deal_time)
    TextView mOrderDealTime;
    @BindView(R.id.order_msg)
    TextView mOrderMsg;
    @BindView(R.id.order_5_program)
    FrameLayout mOrder5Program;
    @BindView(R.id.order_51)
    TextView mOrder51;
    @BindView(R.id.order_52)
    TextView mOrder52;
    @BindView(R.id.order_53)
    TextView mOrder53;
    @BindView(R.id.order_54)
    TextView mOrder54;
    @BindView(R.id.order_55)
    TextView mOrder55;
    @BindView(R.id.order_4_program)
    FrameLayout mOrder4Program;
    @BindView(R.id.order_41)
    TextView mOrder41;
    @BindView(R.id.order_42)
    TextView mOrder42;
    @BindView(R.id.order_43)
    TextView mOrder43;
    @BindView(R.id.order_44)
    TextView mOrder44;
    @BindView(R.id.order_remain_time)
    TextView mRemainTime;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.swipe_target)
    ScrollView mSwipeTarget;
    @BindView(R.id.contact_each_other)
    TextView mContactBtn;
    @BindView(R.id.subOrder_recyclerview)
    RecyclerView mSubOrderRecyclerView;

    private OrderContract.Presenter presenter;
    private SubOrderAdapter subOrderAdapter;
    private String orderNo;
    /**
     * Last order received; it stays null until the first successful load, which the click handler
     * checks.
     */
    private Order order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarTitle.setText(R.string.order_detail_title);
        toolbarRight.setVisibility(View.GONE);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSubOrderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        subOrderAdapter = new SubOrderAdapter(activity);
        mSubOrderRecyclerView.setAdapter(subOrderAdapter);
        // The presenter must exist before onRefresh below sends the first request.
        presenter = new OrderDetailPresenter(this);
        if (getIntent() != null) {
            // Read before onRefresh, which sends no request when the number is missing or empty.
            orderNo = getIntent().getStringExtra("order_no");
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(orderNo)) {
            presenter.getOrder(orderNo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView();
    }

    @Override
    public void showOrder(Order order) {
        // The refresh spinner stops first, whether or not an order came back; a null order leaves
        // the last bound data on screen.
        mSwipeToLoadLayout.setRefreshing(false);
        if (order != null) {
            this.order = order;
            bindOrder();
        }
    }

    @Override
    public void showProductOrder(ProductOrder productOrder) {
    }

    @Override
    public void showFieldOrder(FieldOrder fieldOrder) {
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        // Errors also end the refresh animation before the message is shown.
        mSwipeToLoadLayout.setRefreshing(false);
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable t) {
        mSwipeToLoadLayout.setRefreshing(false);
        showError(t, mRootView);
    }

    private void bindOrder() {
        final Demand demand = order.getDemand();
        // Stays false when the demand is null or its type is neither m nor s, which selects the
        // four-step progress bar.
        boolean photoOrder = false; // 交付照片（选片）的订单；否则扫码完成
        if (demand != null) {
            Demand.PayTypeEnum payType = demand.getPayType();
            String type = "";
            // Type m counts as a photo order only with pay type sq, and type s only with zf; any
            // other type leaves the type label empty.
            switch (demand.getType()) {
                case m:
                    type = getString(R.string.order_demand_m);
                    photoOrder = Demand.PayTypeEnum.sq.equals(payType);
                    break;
                case s:
                    type = getString(R.string.order_demand_s);
                    photoOrder = Demand.PayTypeEnum.zf.equals(payType);
                    break;
                default:
                    break;
            }
            mDescription.setText(String.format(getString(R.string.order_desc),
                    demand.getPublisher().getNickName(), type, demand.getAreaName()));
            // Only the first photo is shown as the thumbnail, and only when the list has one.
            if (demand.getPhotos() != null && !demand.getPhotos().isEmpty()) {
                ImageLoader.displayWidth(activity, demand.getPhotos().get(0).getUrl(),
                        getResources().getDimensionPixelSize(R.dimen.demand_photo_size), mOrderIcon);
            }
            // 套拍按套，其余按小时
            if (demand.isSet()) {
                mOrderUnit.setText(R.string.order_unit_set);
                // A set shows the turnover as its price, the same value as the total below.
                mOrderPrice.setText(AppUtils.formatPriceFen(order.getTurnover()));
                mDemandMin.setVisibility(View.GONE);
            } else {
                mOrderUnit.setText(R.string.order_unit_m);
                // Hourly demands show the per-hour price, and the minimum line shows the order
                // amount.
                mOrderPrice.setText(AppUtils.formatPriceFen(order.getPrice()));
                mDemandMin.setVisibility(View.VISIBLE);
                mDemandMin.setText(String.format(getString(R.string.order_limit_m), String.valueOf(order.getAmount())));
            }
        }
        // The total always shows the turnover, even when the demand is missing.
        mTotalPrice.setText(String.format(getString(R.string.order_price), AppUtils.formatPriceFen(order.getTurnover())));
        mOrderNoText.setText(order.getOrderNo());
        mOrderDealNo.setText(order.getDealNo());
        // A missing create date leaves the previous text in place.
        if (order.getCreateDate() != null) {
            mOrderDealTime.setText(DateUtil.formatDateTime(order.getCreateDate()));
        }
        mOrderMsg.setText(order.getMessage());

        bindProgress(photoOrder);

        // Hidden on every bind, so a button left over from an earlier refund state disappears once
        // the state changes.
        mOrderBtn.setVisibility(View.GONE);
        // Closed takes precedence over locked, and both take precedence over the state-specific
        // text.
        if (order.getClosed()) {
            mOrderStateInfo.setText(R.string.order_closed);
        } else if (order.getLocked()) {
            mOrderStateInfo.setText(R.string.order_locked);
        } else {
            mOrderStateInfo.setText(stateText(photoOrder));
        }
        // 申请退款中：联系客服
        if (OrderStateEnum.ASK_FOR_REFUND.equals(order.getOrderState())) {
            mOrderBtn.setVisibility(View.VISIBLE);
            mOrderBtn.setText(R.string.order_contact_us);
            mOrderBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginNetease.createConcatsView(activity, SERVICE_ACCOUNT, mRootView);
                }
            });
        }
        // 待确认时显示剩余确认时间
        if (OrderStateEnum.CREATE.equals(order.getOrderState()) && order.getCountDownDate() != null) {
            // Remaining time in whole minutes, clamped at zero once the deadline has passed. For
            // example, a deadline 7,530,000 ms ahead gives 125 minutes, shown as 2 hours and 5
            // minutes.
            long remain = Math.max(0, order.getCountDownDate() - System.currentTimeMillis()) / 60000;
            mRemainTime.setVisibility(View.VISIBLE);
            mRemainTime.setText(String.format(getString(R.string.order_remain_confirm), remain / 60, remain % 60));
        } else {
            mRemainTime.setVisibility(View.GONE);
        }

        mContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 联系对方
                String receiverId = order.getUserIdA().equals(MyApplication.getUserId()) ? order.getUserIdB() : order.getUserIdA();
                // receiverId is whichever of user A and user B is not the current user; when
                // neither matches, user A is chosen.
                LoginNetease.createConcatsView(activity, receiverId, mRootView);
            }
        });

        // Without sub-orders, the adapter keeps whatever it showed before.
        if (order.getSubOrders() != null) {
            subOrderAdapter.replaceOrder(order, order.getSubOrders());
        }
    }

    /**
     * 进度：交付照片的订单 付款/确认/上传/选片/完成，扫码完成的订单 付款/确认/拍摄/完成；已走到的步骤高亮
     */
    private void bindProgress(boolean photoOrder) {
        // step is the number of leading steps to highlight: 0 highlights none, and 5 or 4
        // highlights the whole bar.
        int step;
        switch (order.getOrderState()) {
            case CREATE:
                step = 1;
                break;
            case CONFIRMED:
                step = 2;
                break;
            case UPLOAD_PHOTO:
                step = 3;
                break;
            case RECEIVED_PHOTO:
                step = 4;
                break;
            // A scanned or completed order fills the whole bar: 5 steps for photo orders, 4
            // otherwise. In the four-step bar, RECEIVED_PHOTO also reaches 4 and fills it.
            case SCAN_QR_CODE:
            case COMPLETE:
                step = photoOrder ? 5 : 4;
                break;
            default:
                // States not listed, such as intentional, refund or cancel, highlight no step.
                step = 0;
                break;
        }
        // Only one of the two bars is visible at a time.
        mOrder5Program.setVisibility(photoOrder ? View.VISIBLE : View.GONE);
        mOrder4Program.setVisibility(photoOrder ? View.GONE : View.VISIBLE);
        TextView[] steps = photoOrder ? new TextView[]{mOrder51, mOrder52, mOrder53, mOrder54, mOrder55}
                : new TextView[]{mOrder41, mOrder42, mOrder43, mOrder44};
        for (int i = 0; i < steps.length; i++) {
            // Example: UPLOAD_PHOTO gives step 3, so indexes 0 to 2 are selected and blue, and the
            // rest are gray.
            steps[i].setSelected(i < step);
            steps[i].setTextColor(getResources().getColor(i < step ? R.color.app_blue : R.color.icon_gray_default));
        }
    }

    /**
     * Returns a string resource; bindOrder calls it only when the order is neither closed nor
     * locked.
     */
    private int stateText(boolean photoOrder) {
        switch (order.getOrderState()) {
            case INTENTIONAL:
                return R.string.order_wait_opposite_info;
            case CREATE:
                return R.string.order_wait_confirm;
            case CONFIRMED:
                // A confirmed photo order waits for the upload; a scan-code order waits for the
                // shoot.
                return photoOrder ? R.string.order_no_upload : R.string.order_state_wait_photograph;
            case UPLOAD_PHOTO:
                return R.string.order_no_pick;
            case ASK_FOR_REFUND:
                return R.string.order_refund_asked;
            case CANCEL_AND_REFUND:
                return R.string.order_cancelled;
            default:
                // Every state not listed, including RECEIVED_PHOTO, SCAN_QR_CODE and COMPLETE,
                // shows the finished text.
                return R.string.order_finish;
        }
    }

    /**
     * 需求描述：打开需求；头像区：打开发布者主页
     */
    @OnClick({R.id.demand_detail, R.id.demand_avatar_rl})
    public void onClick(View view) {
        // Clicks before the first order loads, or on an order without a demand, do nothing.
        if (order == null || order.getDemand() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.demand_detail:
                DemandPreviewActivity.start(activity, order.getDemand().getDemandId());
                break;
            case R.id.demand_avatar_rl:
                PersonInfoActivity.start(activity, order.getDemand().getPublisher().getUserId());
                break;
        }
    }
}
