/*
 * Shows the refund terms page in a full-screen dialog with an optional agree button. newInstance
 * stores margin and hasAgree in the arguments, and onCreate reads them back. onCreateDialog then
 * builds the window with margin dp of padding on every side, a WebView loading the terms, a back
 * button that only dismisses, and an agree button. The agree button calls the listener set through
 * setAgreeListener before dismissing. The listener is a plain field, not part of the arguments, so
 * after the fragment is recreated it is null unless it is set again.
 */
package love.yipai.yp.ui.field.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import love.yipai.yp.R;
import love.yipai.yp.config.Urls;
import love.yipai.yp.util.AppUtils;

/**
 * 退款协议弹窗：显示退款条款页（Urls.REFUND_PROTOCOL_URL），四周留 margin dp；
 * hasAgree 时显示"同意"，点同意通知 AgreeListener 并关闭，返回键只关闭。
 */
public class PayProtocolFragment extends DialogFragment {
    /**
     * Argument keys; margin is kept in dp and converted to pixels only when the dialog is built.
     */
    private static final String keyMargin = "margin";
    private static final String keyHasAgree = "has_agree";

    private Dialog dialog;
    private int margin;
    private boolean hasAgree;
    private AgreeListener agreeListener;

    public static PayProtocolFragment newInstance(int margin, boolean hasAgree) {
        PayProtocolFragment fragment = new PayProtocolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(keyMargin, margin);
        bundle.putBoolean(keyHasAgree, hasAgree);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments, margin stays 0 and hasAgree stays false, which gives an edge-to-edge
        // dialog with no agree button.
        if (args != null) {
            margin = args.getInt(keyMargin);
            hasAgree = args.getBoolean(keyHasAgree);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pay_protocol);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The same dp value is converted once per side, so all four insets are equal.
            window.getDecorView().setPadding(AppUtils.dpToPx(margin, getActivity()), AppUtils.dpToPx(margin, getActivity()),
                    AppUtils.dpToPx(margin, getActivity()), AppUtils.dpToPx(margin, getActivity()));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Matching the parent in both directions lets the decor padding, not the window size,
            // decide the visible margin.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        WebView webView = (WebView) dialog.findViewById(R.id.webView);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Urls.REFUND_PROTOCOL_URL);
        dialog.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        View agree = dialog.findViewById(R.id.accept);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        agree.setVisibility(hasAgree ? View.VISIBLE : View.GONE);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, clicking agree still closes the dialog.
                if (agreeListener != null) {
                    agreeListener.onAgree();
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    /**
     * Called once per agree click, before the dialog closes.
     */
    public interface AgreeListener {
        void onAgree();
    }
}
