/*
 * Shows the result of a VIP payment, using the success flag, month count, price and order number
 * passed in the launch intent. On creation it reads those extras and sends a broadcast with the
 * VipPurchaseActivity action. After a successful payment it also asks UserPresenter for fresh user
 * info. initData draws one of two layouts: success, with payment details and the membership period
 * from the cached expiry, or failure, with the details hidden. showUserInfo later replaces the
 * period and updates the UserPrefs cache, and the single button opens MyVipActivity.
 */
package love.yipai.yp.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.presenter.UserPresenter;

public class VipPayResultActivity extends BaseCommontActivity implements UserContract.View2 {
    public static final String IS_SUCCEED_KEY = "is_succeed";
    private static final String MEMBER_MONTH_KEY = "member_month";
    private static final String MEMBER_PRICE_KEY = "member_price";
    private static final String ORDER_NO_KEY = "order_no";
    @BindView(R.id.pay_result_title)
    TextView tvResult;
    @BindView(R.id.order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.deal_time)
    TextView tvDealTime;
    @BindView(R.id.available_time)
    TextView tvAvailableTime;
    @BindView(R.id.available_time_item)
    TextView tvAvailableItem;
    @BindView(R.id.tv_pay_desc)
    TextView tvPayDesc;
    @BindView(R.id.tv_my_vip)
    TextView tvMyVip;
    @BindView(R.id.order_time)
    TextView tvOrderTime;
    @BindView(R.id.rl_pay_detail)
    RelativeLayout rlPayDetail;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    @BindString(R.string.vip_pay_success)
    String success;
    @BindDrawable(R.mipmap.icon_middle_ok)
    Drawable greenOk;
    @BindString(R.string.vip_pay_fail)
    String fail;
    @BindDrawable(R.mipmap.icon_red_fail)
    Drawable redFail;
    @BindString(R.string.vip_deal_time)
    String dealTimeStr;
    @BindString(R.string.vip_deal_fail_time)
    String dealFailTimeStr;
    @BindString(R.string.launch_price_total)
    String payAmount;
    @BindString(R.string.vip_pay_detail)
    String payDetail;

    private boolean succeed;

    private int memberMonth;
    private int memberPrice;

    private String orderNo;

    private UserContract.Presenter presenter;

    /**
     * memberPrice is shown through AppUtils.formatPriceFen, and memberMonth fills the payment
     * detail line.
     */
    public static void start(Activity activity, boolean succeed, int memberMonth, int memberPrice, String orderNo) {
        Intent intent = new Intent(activity, VipPayResultActivity.class);
        intent.putExtra(IS_SUCCEED_KEY, succeed);
        intent.putExtra(MEMBER_MONTH_KEY, memberMonth);
        intent.putExtra(MEMBER_PRICE_KEY, memberPrice);
        intent.putExtra(ORDER_NO_KEY, orderNo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_pay_result;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra leaves the default failure, 0 months, 0 price and a null order number.
        Intent intent = getIntent();
        if (intent != null) {
            succeed = intent.getBooleanExtra(IS_SUCCEED_KEY, false);
            memberMonth = intent.getIntExtra(MEMBER_MONTH_KEY, 0);
            memberPrice = intent.getIntExtra(MEMBER_PRICE_KEY, 0);
            orderNo = intent.getStringExtra(ORDER_NO_KEY);
        }
        // 发送广播通知VipPurchaseActivity
        Intent intent1 = new Intent();
        // Sent on every creation, after a failed payment as well as a successful one.
        intent1.setAction("love.yipai.yp.ui.vip.VipPurchaseActivity");
        sendBroadcast(intent1);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fresh user info is fetched only after success; after a failure presenter stays null and
        // no request is made.
        if (succeed) {
            presenter = new UserPresenter(this);
            presenter.getUserInfo(MyApplication.getUserId());
        }
    }

    @Override
    protected void initData() {
        super.initData();
        toolbarTitle.setText(R.string.my_vip);
        toolbarRight.setVisibility(View.GONE);

        // 初始化图片信息
        greenOk.setBounds(0, 0, greenOk.getMinimumWidth(), greenOk.getMinimumHeight());
        // Both icons are sized up front, because setCompoundDrawables draws nothing without
        // bounds.
        redFail.setBounds(0, 0, redFail.getMinimumWidth(), redFail.getMinimumHeight());

        if (succeed) {
            tvResult.setText(success);
            tvResult.setCompoundDrawables(greenOk, null, null, null);

            rlPayDetail.setVisibility(View.VISIBLE);

            // For example, a memberMonth of 3 fills the payment detail format with 3.
            tvPayDesc.setText(String.format(payDetail, memberMonth));
            tvOrderTime.setText(dealTimeStr);
            tvOrderTime.setVisibility(View.VISIBLE);
            tvAvailableItem.setVisibility(View.VISIBLE);
            tvDealTime.setVisibility(View.VISIBLE);
            // This first period uses the cached expiry, which may predate this payment;
            // showUserInfo overwrites it when fresh info arrives.
            tvAvailableTime.setText(DateUtil.formatRangeFromToday(
                    UserPrefs.getVipExpireTime(activity)));
        } else {
            tvResult.setText(fail);
            tvResult.setCompoundDrawables(redFail, null, null, null);

            rlPayDetail.setVisibility(View.GONE);
            tvOrderTime.setVisibility(View.GONE);
            tvAvailableItem.setVisibility(View.GONE);
            // The failure branch hides the detail rows and clears the period, so no stale details
            // show.
            tvAvailableTime.setText("");
            tvDealTime.setVisibility(View.GONE);
        }
        // Order number, deal time and amount are set in both branches; after a failure tvDealTime
        // is hidden but still filled in.
        tvOrderNo.setText(orderNo);
        tvDealTime.setText(DateUtil.getTodayString());
        // A price of 0 from a missing extra still goes through formatPriceFen, and the result
        // fills launch_price_total.
        tvPayAmount.setText(String.format(payAmount, AppUtils.formatPriceFen(memberPrice)));

        toolbarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @OnClick(R.id.tv_my_vip)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_vip:
                MyVipActivity.start(activity);
                break;
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // A null result is ignored; otherwise the shown period and the UserPrefs cache both take
        // the server's expiry.
        if (userInfo != null) {
            tvAvailableTime.setText(DateUtil.formatRangeFromToday(userInfo.getVipExpireDay()));
            UserPrefs.setVip(activity, userInfo.isVip());
            UserPrefs.saveVipExpireTime(activity, userInfo.getVipExpireDay());
        }
    }

    @Override
    public void showFollowResult(Object o) {

    }

    @Override
    public void showUnfollowResult(Object o) {

    }

    @Override
    public void showVipAds(List<VipAd> vipAdList) {

    }

    @Override
    public void showYueResult(Object result) {

    }

    @Override
    public void loadDataApiError(int code, String msg) {

    }

    @Override
    public void loadDataFailure(Throwable throwable) {

    }
}
