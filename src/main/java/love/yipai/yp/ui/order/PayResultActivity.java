/*
 * Shows the outcome of a payment and offers follow-up actions chosen by a scenario number passed
 * with the result. launch packs the success flag, the type and an optional string. initData draws
 * the success or failure state, then its type switch sets titles and button labels and keeps the
 * string as an order number, contact id or field order number. checkMyOrder reads the type and
 * those saved values to decide where each button leads.
 */
package love.yipai.yp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseCommontActivity;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.ui.vip.MyVipActivity;

/**
 * 支付结果  带标题栏
 */
public class PayResultActivity extends BaseCommontActivity {
    public static final String EXTRA_PAY_RESULT = "pay_result";
    /**
     * Carries one string whose meaning depends on the type: an order number for 1, a contact id
     * for 2, and a field order number for 4. Type 3 ignores it.
     */
    public static final String EXTRA_STRING = "string_extra";
    public static final String EXTRA_TYPE_LABEL = "type_label";

    private int type;   // 区分支付场景
    private String orderNo;
    private String contactId;
    private String fieldOrderNo;

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.pay_result_icon)
    ImageView resultIcon;
    @BindView(R.id.pay_result)
    TextView result;
    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.field_info)
    TextView tvFieldInfo;


    /**
     * A null string is not added, so getStringExtra returns null later, and for types 1 and 2 the
     * first button then does nothing.
     */
    public static void launch(Activity from, boolean result, int type, String string) {
        Intent intent = new Intent(from, PayResultActivity.class);
        intent.putExtra(EXTRA_PAY_RESULT, result);
        intent.putExtra(EXTRA_TYPE_LABEL, type);
        if (string != null)
            intent.putExtra(EXTRA_STRING, string);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // The nickname title stays only when the type matches no case below; types 1 to 4
        // overwrite it.
        toolbarTitle.setText(MyApplication.userInfo.getNickName());
        toolbarRight.setVisibility(View.GONE);
        if (getIntent() != null) {
            boolean payResult = getIntent().getBooleanExtra(EXTRA_PAY_RESULT, false);
            type = getIntent().getIntExtra(EXTRA_TYPE_LABEL, 0);
            if (payResult) {
                resultIcon.setImageResource(R.mipmap.pay_success);
                result.setText(R.string.pay_success);
                tvBtn1.setVisibility(View.VISIBLE);
                tvBtn2.setVisibility(View.VISIBLE);
            } else {
                resultIcon.setImageResource(R.mipmap.pay_fail);
                result.setText(R.string.pay_fail);
                tvBtn1.setVisibility(View.GONE);
                tvBtn2.setVisibility(View.GONE);
            }
            // This switch runs after the success branch, so its tvBtn2 visibility wins. Type 2
            // shows the button even after a failure, and types 1 and 3 hide it even after success.
            switch (type) {
                case 1: // 商品购买
                    toolbarTitle.setText("查看订单");
                    orderNo = getIntent().getStringExtra(EXTRA_STRING);
                    tvBtn1.setText("查看订单");
                    tvBtn2.setVisibility(View.GONE);
                    break;
                case 2: // 约拍支付
                    toolbarTitle.setText("付费约拍");
                    contactId = getIntent().getStringExtra(EXTRA_STRING);
                    tvBtn1.setText("联系对方");
                    tvBtn2.setVisibility(View.VISIBLE);
                    break;
                case 3: // 成为会员
                    toolbarTitle.setText("我的会员");
                    tvBtn1.setText("查看权限");
                    tvBtn2.setVisibility(View.GONE);
                    break;
                case 4: // 摄影棚支付
                    toolbarTitle.setText("支付结果");
                    fieldOrderNo = getIntent().getStringExtra(EXTRA_STRING);
                    tvBtn1.setText("查看订单");
                    tvBtn2.setText("联系客服");
                    if (payResult) {
                        tvFieldInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvFieldInfo.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        // Calling finish() here closes the screen whenever another activity covers it, including
        // ones its buttons open. Going back from those skips this result page.
        finish();
        super.onStop();
    }

    @OnClick({R.id.tv_btn1, R.id.tv_btn2})
    public void checkMyOrder(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                // A type that matches no case (0 when the extra is missing) leaves the button
                // inert.
                switch (type) {
                    case 1:
                        if (orderNo != null)
                            ProductDetailActivity.launch(this, orderNo);
                        break;
                    case 2:
                        if (contactId != null)
                            LoginNetease.createConcatsView(activity, contactId, mRootView);
                        break;
                    case 3:
                        MyVipActivity.start(activity);
                        break;
                    case 4:
                        FieldOrderDetailActivity.start(activity, fieldOrderNo);
                        break;
                }
                break;
            case R.id.tv_btn2:
                if (type == 2) {// 跳转到我的服务单
                    startActivity(new Intent(this, MyOrderActivity.class));
                }else if (type == 4) {  // 联系客服
                    // Opens the contact view for a fixed id, the same one ProductDetailActivity
                    // uses for its contact service action.
                    LoginNetease.createConcatsView(activity, "35513d942ed74a85b9edbbfb8d7df1eb", mRootView);
                }
                break;
        }
    }
}
