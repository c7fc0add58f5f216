/*
 * Membership purchase screen: it shows the user's avatar and nickname, plus either a vip expiry
 * date or, for non-members, an advertising line, and it lists member products to buy. Tapping a
 * product stores its price and months and asks the presenter for an order. showOrder keeps the
 * order number and opens the payment dialog. The Pingpp result arrives in onActivityResult, which
 * on success marks the user as vip and opens the result page, then closes this screen and
 * MyVipActivity. isVip is read from preferences before super.onCreate, so it is already set for
 * whatever setup the base class runs.
 */
package love.yipai.yp.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.pingplusplus.android.Pingpp;

import java.util.List;

import love.yipai.yp.R;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.OrderContract2;
import love.yipai.yp.contract.UserContract;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.DateUtil;
import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.util.UserPrefs;
import love.yipai.yp.entity.MemberProduct;
import love.yipai.yp.entity.Order;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.entity.UserInfo;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.entity.VipAd;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.MemberPresenter;
import love.yipai.yp.presenter.UserPresenter;
import love.yipai.yp.ui.order.PayResultActivity;
import love.yipai.yp.ui.vip.adapter.MemberProductAdapter;
import love.yipai.yp.widget.customView.PaymentDialog;

/**
 * 会员中心
 */

public class VipPurchaseActivity extends BaseCommontActivity implements UserContract.View2, OrderContract2.OrderView {
    public static final String IS_VIP_EXTRA = "is_vip";

    private MemberProductAdapter adapter;

    /**
     * Created in initViews and used later when a product is tapped, so it must exist before any
     * product click.
     */
    private OrderContract2.OrderPresenter presenter;
    /**
     * orderNo, price and months describe the purchase in progress: set on product tap and when the
     * order arrives, then read when building the payment request and when opening the result page.
     */
    private String orderNo;
    private int price, months;
    private boolean isVip;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.meAvatar)
    ImageView ivAvatar;
    @BindView(R.id.nickname)
    TextView tvNickName;
    @BindView(R.id.vip_type_time)
    TextView tvVipTypeTime;
    @BindView(R.id.vip_instruction)
    TextView tvInstruction;
    @BindView(R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_no_vip_ad)
    TextView mTvAd;
    @BindString(R.string.vip_type_deadline)
    String vipDeadline;
    @BindString(R.string.renewal)
    String renewalStr;
    @BindString(R.string.update_to_vip)
    String updateVipStr;
    @BindString(R.string.unvip_update_remind)
    String unvipUpdateStr;
    @BindString(R.string.vip_update_remind)
    String vipUpdateStr;
    @BindDrawable(R.mipmap.vip_logo_big)
    Drawable vipLogo;
    @BindColor(R.color.app_blue)
    int appBlue;

    public static void start(Context context) {
        Intent starter = new Intent(context, VipPurchaseActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_purchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // activity must be assigned first because the preference read on the next line and the
        // later setup both use it.
        activity = this;
        isVip = UserPrefs.isVip(activity);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The product list comes back asynchronously through showMemberProducts.
        presenter = new MemberPresenter(this);
        presenter.getMemberProduct();
        //没开过vip，就需要获取广告词
        if (!isVip) {
            // The ad text comes back through showVipAds, which writes it into tvVipTypeTime.
            new UserPresenter(this).getVipAd();
        }
    }

    @Override
    protected void initData() {
        super.initData();

        toolbarTitle.setText(R.string.my_vip);
        toolbarRight.setVisibility(View.GONE);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberProductAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Price and months are stored before the order request, so startPayment and
        // onActivityResult use the values of the most recently tapped product.
        adapter.setListener(new MemberProductAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(String productId, int price, int months) {
                VipPurchaseActivity.this.months = months;
                VipPurchaseActivity.this.price = price;

                presenter.getOrder(productId, price);
            }
        });

        // Nickname and avatar are filled only when cached user info exists; otherwise the views
        // keep their layout defaults.
        UserInfoEntity.DataBean info = UserPrefs.getUserInfo(activity);

        if (info != null) {
            tvNickName.setText(info.getNickName());
            ImageLoader.displayAvatar(activity, info.getPortraitUrl(), ivAvatar);
        }

        if (isVip) {
            // setCompoundDrawables draws nothing without bounds, so the logo is sized to its
            // minimum dimensions before it is placed to the right of the nickname.
            vipLogo.setBounds(0, 0, vipLogo.getMinimumWidth(), vipLogo.getMinimumHeight());
            tvNickName.setCompoundDrawables(null, null, vipLogo, null);
            // vipDeadline is a format string whose placeholder receives the stored expiry time,
            // formatted by DateUtil.formatDateDash.
            tvVipTypeTime.setText(String.format(vipDeadline, DateUtil.formatDateDash(UserPrefs.getVipExpireTime(activity))));
            //已经开通过vip的人，不显示广告词
            mTvAd.setVisibility(View.GONE);
        } else {
            tvNickName.setCompoundDrawables(null, null, null, null);
            mTvAd.setVisibility(View.VISIBLE);
        }

        //自定义ClickableSpan实现TextView中仅部分文字可点击
        SpannableString spannableString = new SpannableString("· 会员服务一经开通后不支持退款；\n\n· 自购买之时起5分钟内生效；\n\n· 购买之后若还是无法正常使用，请联系客服；");
        // The span covers the last six characters of the text, 请联系客服；, and opens a contact view
        // for the service account; editing the text means adjusting the offset of 6.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in app blue with no underline.
                ds.setColor(appBlue);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LoginNetease.createConcatsView(VipPurchaseActivity.this, Constants.SYS_YIPAI_SERVICE_ACCOUNT, mRootView);
            }
        }, spannableString.length() - 6, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps any text already in tvInstruction from the layout and adds the spanned
        // lines after it.
        tvInstruction.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        tvInstruction.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {

    }

    @Override
    public void showFollowResult(Object result) {

    }

    @Override
    public void showUnfollowResult(Object result) {

    }

    @Override
    public void showYueResult(Object result) {

    }

    @Override
    public void showVipAds(List<VipAd> vipAds) {
        // Only the first ad is used. A null or empty list, or a null first entry, leaves the text
        // unchanged, and members never see the ad even if one arrives.
        if (vipAds != null && vipAds.size() > 0) {
            VipAd vipAd = vipAds.get(0);
            if (vipAd != null) {
                if (!isVip) {
                    tvVipTypeTime.setText(vipAd.getWords());
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMemberProducts(List<MemberProduct> products) {
        // A null or empty list leaves the adapter's current products in place.
        if (products != null && products.size() > 0) {
            adapter.setProducts(products);
        }
    }

    @Override
    public void showOrder(Order order) {
        if (order != null) {
            // The order number is kept for the result page; a null order starts no payment.
            orderNo = order.getOrderNo();
            startPayment(order);
        }
    }

    @Override
    public void loadDataApiError(int errorCode, String msg) {
        // API errors and transport failures both surface their message through showFail.
        showFail(msg);
    }

    @Override
    public void loadDataFailure(Throwable err) {
        showFail(err.getMessage());
    }

    /**
     * Builds a one-item payment whose price and amount are both the stored price. For example,
     * price 30 with months 3 gives amount 30 and the subject 一拍vip会员3个月. The dialog callback acts
     * only on failure; the Pingpp outcome is read in onActivityResult.
     */
    private void startPayment(Order order) {
        PaymentRequest incomingPayment = new PaymentRequest();
        incomingPayment.setOrderNo(order.getOrderNo());
        incomingPayment.setPrice(price);
        incomingPayment.setCount(1);
        incomingPayment.setAmount(price);
        incomingPayment.setSubject("一拍vip会员" + months + "个月");
        incomingPayment.setBody("一拍vip会员" + months + "个月");
        PaymentDialog.showPayment(activity, mRootView, incomingPayment, new PaymentDialog.PaymentCallback() {
            @Override
            public void onResult(boolean result, String msg) {
                if (!result) {
                    showFail(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                // The result string is compared against success, cancel, fail and invalid, and
                // only success and fail set a result for the caller.
                String result = data.getExtras().getString("pay_result");
                Intent resultIntent = new Intent();
                if (result != null) {
                    // On success the vip flag is saved locally before the result page opens with
                    // the stored months, price and orderNo, for example 3, 30 and the order's
                    // number.
                    if (result.equals("success")) {
                        resultIntent.putExtra("pay", true);
                        setResult(RESULT_OK, resultIntent);
                        UserPrefs.setVip(activity, true);
                        VipPayResultActivity.start(this, true, months, price, orderNo);
                    } else if (result.equals("cancel")) {
                        //用户中途取消
                    } else if (result.equals("fail")) {
                        resultIntent.putExtra("pay", false);
                        setResult(RESULT_CANCELED, resultIntent);
                        PayResultActivity.launch(this, false, 3, null);
                    } else if (result.equals("invalid")) {
                    }
                    // Any non-null result, including cancel and invalid, closes both this screen
                    // and MyVipActivity; a null result leaves both open.
                    ActivityCollector.finishActivity(MyVipActivity.class);
                    finish();
                }
            }
        }
    }
}
