/*
 * Builds a full-width dialog at the bottom of the screen for one order and turns a tapped option
 * label into an action. showOrderDialogWithExtra creates an OrderDealDialog holding the activity,
 * root view, order number and listener, shows the window, and binds up to two option rows. A tap
 * dismisses the dialog and passes the label to deal. Cancel and refund requests go to an
 * OrderADealPresenter with this object as its view, whose result methods show a toast and then
 * report true or false to the listener.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import love.yipai.yp.R;
import love.yipai.yp.contract.PaymentContract;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.OrderADealPresenter;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.ToastUtils;

/**
 * Description: 订单操作对话框（底部弹出）：显示订单号，一个操作项 option 和一个可选的 extra（为空时不显示）。
 * 点到的操作项按文字处理：取消订单并退款、申请退款由这里请求服务器，成功后回调 onResult(true)；
 * 联系客服打开客服会话；其余（如拒绝订单）直接回调 onResult(true)，由调用方处理
 */
public class OrderDealDialog implements PaymentContract.View2 {

    // 客服账号
    private static final String SERVICE_ACCOUNT = "35513d942ed74a85b9edbbfb8d7df1eb";

    /**
     * Used for strings and toasts, including after the dialog is gone, when the presenter reports
     * back.
     */
    private final Activity activity;
    /**
     * Only passed on to LoginNetease.createConcatsView for the contact-service option.
     */
    private final View rootView;
    private final String orderNo;
    private final OnOptionListener listener;

    /**
     * Instances are made only by showOrderDialogWithExtra, one per shown dialog.
     */
    private OrderDealDialog(Activity activity, View rootView, String orderNo, OnOptionListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.orderNo = orderNo;
        this.listener = listener;
    }

    public static void showOrderDialogWithExtra(Activity activity, View rootView, String option, String extra,
                                                String orderNo, OnOptionListener listener) {
        final OrderDealDialog deal = new OrderDealDialog(activity, rootView, orderNo, listener);
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .create();
        // Shown first because the AlertDialog builds its own content during show; the gravity,
        // layout and width set afterwards replace it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.layout_order_deal);
        WindowManager.LayoutParams params = window.getAttributes();
        // Set after setContentView and applied with setAttributes, so the sheet spans the full
        // screen width.
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);

        TextView noView = (TextView) window.findViewById(R.id.order_deal_no);
        // A null or empty order number hides the number row.
        if (TextUtils.isEmpty(orderNo)) {
            noView.setVisibility(View.GONE);
        } else {
            noView.setText(activity.getString(R.string.order_deal_no, orderNo));
        }
        bindOption(dialog, deal, (TextView) window.findViewById(R.id.order_deal_option), option);
        bindOption(dialog, deal, (TextView) window.findViewById(R.id.order_deal_extra), extra);
        window.findViewById(R.id.order_deal_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private static void bindOption(final android.support.v7.app.AlertDialog dialog, final OrderDealDialog deal,
                                   TextView view, final String text) {
        // A null or empty label hides its row and leaves it without a click handler, which is how
        // a dialog with a single option is made.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first; any presenter result arrives later on the deal
                // object, not on the dialog.
                dialog.dismiss();
                deal.deal(text);
            }
        });
    }

    private void deal(String text) {
        // Actions are chosen by comparing the label with string resources, so option texts must
        // match those resources exactly; any other text is treated as a plain confirm.
        if (text.equals(activity.getString(R.string.order_cancel_and_refund))) {
            new OrderADealPresenter(this).cancel(orderNo);
        } else if (text.equals(activity.getString(R.string.order_refund))) {
            new OrderADealPresenter(this).askRefund(orderNo);
        } else if (text.equals(activity.getString(R.string.order_contact_service))) {
            // Opens the service conversation without calling the listener.
            LoginNetease.createConcatsView(activity, SERVICE_ACCOUNT, rootView);
        } else if (listener != null) {
            listener.onResult(true);
        }
    }

    @Override
    public void showPaymentResult(String paymentResult) {
    }

    @Override
    public void showRefundResult() {
        ToastUtils.showRemind(activity, activity.getString(R.string.order_refund_asked));
        if (listener != null) {
            listener.onResult(true);
        }
    }

    @Override
    public void showCancelResult() {
        ToastUtils.showRemind(activity, activity.getString(R.string.order_cancelled));
        if (listener != null) {
            listener.onResult(true);
        }
    }

    @Override
    public void loadDataFailure(Throwable e) {
        // Both error paths show the message in red and then report false.
        ToastUtils.showRemindRed(activity, e.getMessage());
        if (listener != null) {
            listener.onResult(false);
        }
    }

    @Override
    public void loadDataApiError(int code, String msg) {
        ToastUtils.showRemindRed(activity, msg);
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public interface OnOptionListener {
        void onResult(boolean agree);
    }
}
