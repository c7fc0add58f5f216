/*
 * Shows the amount to pay and, on confirm, asks OrderADealPresenter for a charge for the order,
 * with this object as the presenter's view. The presenter answers through the
 * PaymentContract.View2 methods: a charge goes to Pingpp.createPayment, and an error goes to the
 * callback with success false. The constructor is private, so showPayment is the only way in. Each
 * call builds a fresh dialog and a fresh PaymentDialog.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;

import love.yipai.yp.R;
import love.yipai.yp.contract.PaymentContract;
import love.yipai.yp.entity.PaymentRequest;
import love.yipai.yp.presenter.OrderADealPresenter;
import love.yipai.yp.util.AppUtils;

/**
 * Description: 支付对话框：显示支付金额，点"立即支付"后向服务器请求支付凭据（POST /v1/payment/{orderNo}），
 * 交给 Ping++ 支付；支付结果由 Ping++ 回到 activity 的 onActivityResult（Pingpp.REQUEST_CODE_PAYMENT）。
 * 取凭据失败时回调 onResult(false, 错误信息)
 */
public class PaymentDialog implements PaymentContract.View2 {

    private final Activity activity;
    private final PaymentCallback callback;

    private PaymentDialog(Activity activity, PaymentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static void showPayment(Activity activity, View rootView, final PaymentRequest request, PaymentCallback callback) {
        final PaymentDialog payment = new PaymentDialog(activity, callback);
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_payment, null);
        dialog.setContentView(view);
        // Replaces the default window background with a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) view.findViewById(R.id.payment_amount)).setText(
                activity.getString(R.string.payment_amount, AppUtils.formatPriceFen(request.getAmount())));
        view.findViewById(R.id.payment_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts, so this dialog cannot start a
                // second request.
                dialog.dismiss();
                new OrderADealPresenter(payment).payment(request.getOrderNo(), request);
            }
        });
        // Cancel only closes the dialog; the callback is not called.
        view.findViewById(R.id.payment_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showPaymentResult(String charge) {
        // 凭据交给 Ping++，结果回到 activity
        Pingpp.createPayment(activity, charge);
        // Success here means the charge was handed to Ping++. The callback runs right after
        // createPayment returns, before any payment result comes back.
        callback.onResult(true, null);
    }

    /**
     * Refund and cancel results are required by the interface and do nothing here.
     */
    @Override
    public void showRefundResult() {
    }

    @Override
    public void showCancelResult() {
    }

    @Override
    public void loadDataFailure(Throwable e) {
        // The message is whatever the throwable carries and can be null.
        callback.onResult(false, e.getMessage());
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        callback.onResult(false, msg);
    }

    public interface PaymentCallback {
        void onResult(boolean success, String msg);
    }
}
