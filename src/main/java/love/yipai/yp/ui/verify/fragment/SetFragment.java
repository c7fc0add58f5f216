/*
 * A near full-screen dialog that shows a verification result page in a WebView, with JavaScript on
 * and caching off. It intercepts two kinds of navigation. URLs containing "link" go to the
 * deep-link helper. Score URLs are fetched through ZmxyImpl instead of being loaded; on success
 * the score is saved under "ZM_SCORE" and CreditAuthActivity is started. Views are bound to the
 * dialog in onCreateDialog and set up in onStart.
 */
package love.yipai.yp.ui.verify.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.entity.ZmxyScore;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.ZmxyImpl;
import love.yipai.yp.ui.me.CreditAuthActivity;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.ToastUtils;

import okhttp3.Request;

public class SetFragment extends DialogFragment {

    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.toolbar_right_more)
    ImageView toolbarMore;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Kept as the dialog built in onCreateDialog, which is also the ButterKnife binding source.
     */
    private Dialog dialog;

    public static SetFragment newInstance() {
        SetFragment fragment = new SetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog has no title bar and uses the corner_dialog style; tapping outside it cancels
        // it.
        dialog = new Dialog(getActivity(), R.style.corner_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_check_set);

        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is the screen height minus the status bar, so the dialog fills the space
            // below the status bar.
            lp.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
            window.setAttributes(lp);
        }
        // The layout belongs to the dialog, not to an onCreateView result, so the views are bound
        // against the dialog; this must come after setContentView or the lookups fail.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        toolbarTitle.setText("认证结果");

        toolbarRight.setVisibility(View.GONE);

        // Clearing the cache and using LOAD_NO_CACHE makes every onStart fetch the result page
        // fresh.
        webView.clearCache(true);

        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebUrlClient());
        webView.loadUrl("https://www.photo-app.example/view/authenticationResult");
    }

    protected class WebUrlClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link test runs first, so a URL matching both patterns goes to the deep-link
            // handler; returning true stops the WebView from loading it.
            if (url.contains("link")) {
                ActivityUtils.handleDeepLink(getContext(), url, mRootView);
                return true;
            } else if (url.contains("/v1/zmxy/zmscore?params=")) {
                // The score URL is requested over the app's HTTP client instead of inside the
                // WebView; returning true below keeps the page from navigating.
                new ZmxyImpl().getZmScore(url, new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onResponse(int statusCode, String body) {
                        // An empty body does nothing, so the dialog stays open and the back stack
                        // is not popped.
                        if (!TextUtils.isEmpty(body)) {
                            ZmxyScore resultBody = JsonConverter.getInstance().fromJson(body, ZmxyScore.class);
                            if (resultBody.isSuccess()) {
                                ZmxyScore.DataBean data = resultBody.getData();
                                // A successful result without data also leaves the back stack as
                                // it is.
                                if (data != null) {
                                    String zmScore = data.getZmScore();
                                    // The score is stored before CreditAuthActivity starts, and
                                    // the same value is passed to it.
                                    PreferenceStore.getInstance(getActivity()).putString("ZM_SCORE", zmScore);
                                    CreditAuthActivity.start(getActivity(), zmScore, true);
                                    getFragmentManager().popBackStack();
                                }
                            } else {
                                ToastUtils.showRemindRed(getContext(), resultBody.getError().getMessage());
                                getFragmentManager().popBackStack();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        NetworkHelper.showNetworkError(getContext(), e, mRootView);
                        getFragmentManager().popBackStack();
                    }

                    @Override
                    public void onServerFailure(int code, String msg) {
                        ToastUtils.showRemindRed(getContext(), msg);
                        getFragmentManager().popBackStack();
                    }
                });
                return true;
            }
            // Any other URL gets the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
