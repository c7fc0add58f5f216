/*
 * Shows a web page in a dialog that fills the width and the screen height minus the status bar.
 * onCreateDialog builds the dialog and binds webView and the back button to its content. onStart
 * configures the WebView and loads the page each time the fragment starts. The back button or a
 * touch outside the dialog closes it.
 */
package love.yipai.yp.ui.verify.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.util.ScreenUtils;

public class VerifyProtocolFragment extends DialogFragment {
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Kept so that onClick can dismiss the dialog built in onCreateDialog.
     */
    private Dialog dialog;

    public static VerifyProtocolFragment newInstance() {
        VerifyProtocolFragment fragment = new VerifyProtocolFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before ButterKnife.bind below, because binding looks the views
        // up in the dialog's content.
        dialog.setContentView(R.layout.layout_refund_protocol);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lay = window.getAttributes();
            lay.gravity = Gravity.CENTER;
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height is the screen height less the status bar: with a 1920 px screen and a 60 px
            // status bar, the dialog is 1860 px tall.
            lay.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
            window.setAttributes(lay);
        }
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_back:
                dialog.dismiss();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The cache is cleared and caching turned off so that each start fetches the page fresh.
        // JavaScript and DOM storage are enabled for the page. Setting a plain WebViewClient keeps
        // link navigation inside this WebView instead of handing it to another app.
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.photo-studio.example/view/authenticationResult");
    }
}
