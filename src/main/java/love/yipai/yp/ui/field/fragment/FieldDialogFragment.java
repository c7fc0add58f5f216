/*
 * Shows a bottom options sheet for one order, with a refund action shown only when the arguments
 * allow it and a contact action. The refund path first shows PayProtocolFragment, and when that
 * fragment calls onAgree, FieldOrderDealPresenter is asked to refund orderNo. The presenter
 * answers through the three RefundView methods. Each of them reports to the ResultCallback and
 * closes the sheet, so setCallback must be called before an answer arrives.
 */
package love.yipai.yp.ui.field.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import love.yipai.yp.R;
import love.yipai.yp.config.Constants;
import love.yipai.yp.contract.RefundContract;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.presenter.FieldOrderDealPresenter;

public class FieldDialogFragment extends DialogFragment implements RefundContract.RefundView {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String keyHasRefund = "has_refund";
    private static final String keyOrderNo = "order_no";

    @BindView(R.id.mRootView)
    View mRootView;
    @BindView(R.id.order_operate)
    TextView tvOperate1;
    @BindView(R.id.order_operate2)
    TextView tvOperate2;

    private Dialog dialog;
    private boolean hasRefund;
    private String orderNo;
    /**
     * Receives the refund outcome: true with a fixed success text, or false with the server
     * message or the exception message.
     */
    private ResultCallback callback;

    public static FieldDialogFragment newInstance(boolean hasRefund, String orderNo) {
        FieldDialogFragment fragment = new FieldDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(keyHasRefund, hasRefund);
        bundle.putString(keyOrderNo, orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            hasRefund = args.getBoolean(keyHasRefund);
            orderNo = args.getString(keyOrderNo);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_order);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            //设置dialog的宽度
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The label is set on every start, and only its visibility depends on hasRefund. Without a
        // refund, the sheet shows only the contact action.
        tvOperate1.setText("申请退款");
        if (hasRefund) {
            tvOperate1.setVisibility(View.VISIBLE);
            tvOperate1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 弹出协议协议
                    final PayProtocolFragment fragment = PayProtocolFragment.newInstance(10, true);
                    fragment.show(getFragmentManager(), PayProtocolFragment.class.getName());
                    fragment.setAgreeListener(new PayProtocolFragment.AgreeListener() {
                        @Override
                        public void onAgree() {
                            // 确认退款
                            new FieldOrderDealPresenter(FieldDialogFragment.this).refund(orderNo);
                        }
                    });
                }
            });
        } else {
            tvOperate1.setVisibility(View.GONE);
        }
        tvOperate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the contacts view for the account in Constants, anchored on the root view,
                // then closes the sheet.
                LoginNetease.createConcatsView(getActivity(), Constants.APP_NETEASE_ACCOUNT, mRootView);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showRefundResult(Object data) {
        // Any successful answer counts as success; data is not read.
        callback.onResult(true, "退款请求成功");
        dialog.dismiss();
    }

    @Override
    public void loadDataApiError(int errCode, String errMsg) {
        callback.onResult(false, errMsg);
        dialog.dismiss();
    }

    @Override
    public void loadDataFailure(Throwable t) {
        // The exception message may be null and is passed on unchanged.
        callback.onResult(false, t.getMessage());
        dialog.dismiss();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public interface ResultCallback {
        void onResult(boolean result, String msg);
    }
}
