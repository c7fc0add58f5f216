/*
 * Shows a banner's web page in a WebView, using the link and name passed as extras by start().
 * Alongside the WebView load, a background Jsoup fetch of the same URL fills the share title,
 * first image and description used by the share button. The custom WebViewClient intercepts
 * navigation. URLs containing "link" go to the deep-link handler. A Zhima credit score URL is
 * fetched through the app's client, and the score is saved and shown in CreditAuthActivity. Back
 * steps through web history before finishing, and registration in ActivityCollector decides
 * whether the close button appears.
 */
package love.yipai.yp.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.util.ActivityCollector;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.NetworkHelper;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.entity.ZmxyScore;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.ZmxyImpl;
import love.yipai.yp.ui.me.CreditAuthActivity;
import love.yipai.yp.ui.share.ShareLauncher;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class BannerDetailActivity extends AppCompatActivity {
    public static final String EXTRA_BANNER_LINK = "banner_link";
    public static final String EXTRA_BANNER_NAME = "banner_name";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_close)
    TextView toolbarClose;
    @BindView(R.id.toolbar_right_img)
    ImageView toolbarRightImg;
    @BindView(R.id.wv_banner_detail)
    WebView mBannerWebView;
    @BindView(R.id.mRootView)
    LinearLayout mRootView;

    // string res
    @BindString(R.string.app_no_support)
    String appNoSupport;

    private String bannerName;
    private String bannerLink;
    /**
     * Starts as the banner name; the HTML title replaces it only when the name was null or empty.
     */
    private String pageTitle = null;
    /**
     * Stays null unless the background fetch finds an img element.
     */
    private String pageImage = null;
    /**
     * Empty by default, so sharing still works when the page has no description meta tag.
     */
    private String pageDescription = "";

    /**
     * Held so the anonymous WebView and network callbacks can reach the activity as a Context.
     */
    private Context context;

    protected int getLayoutId() {
        return R.layout.activity_banner_detail;
    }


    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the views up
        // in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        context = this;

        // Must run before initWebView, which loads and fetches bannerLink.
        initIntentData();

        initWebView();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 未登记时加入活动栈，否则显示关闭按钮
        if (!ActivityCollector.activities.contains(this)) {
            ActivityCollector.addActivity(this);
        } else {
            // An instance already in the collector shows the close button, which finishes every
            // tracked BannerDetailActivity at once.
            toolbarClose.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, String bannerLink, String bannerName) {
        Intent intent = new Intent(context, BannerDetailActivity.class);
        intent.putExtra(EXTRA_BANNER_LINK, bannerLink);
        intent.putExtra(EXTRA_BANNER_NAME, bannerName);
        context.startActivity(intent);
    }

    protected void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            bannerName = intent.getStringExtra(EXTRA_BANNER_NAME);
            bannerLink = intent.getStringExtra(EXTRA_BANNER_LINK);
        }
        // Copying the name here is what makes parsePage keep it over the page's own title.
        pageTitle = bannerName;
    }

    protected void initWebView() {
        // Clearing the cache and using LOAD_NO_CACHE makes every opening fetch the page fresh from
        // the network.
        mBannerWebView.clearCache(true);
        WebSettings webSettings = mBannerWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        webSettings.setDomStorageEnabled(true); // 启用HTML5 Web Storage
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true); // 是否使用 wide viewport
        // 设置是否允许 JavaScript 打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        BannerWebViewClient bannerWebViewClient = new BannerWebViewClient();
        mBannerWebView.setWebViewClient(bannerWebViewClient);
        mBannerWebView.loadUrl(bannerLink);

        // A second, independent request for the same URL; the WebView's own load is not used to
        // read page metadata.
        fetchPageInfo();
    }

    private void fetchPageInfo() {
        new AsyncTask<String, Void, Document>() {
            @Override
            protected Document doInBackground(String... params) {
                // The only parameter is the bannerLink passed to execute.
                String targetUrl = params[0];
                return parsePage(targetUrl);
            }

            protected Document parsePage(String targetUrl) {
                Document doc;
                try {
                    doc = Jsoup.connect(targetUrl).get();
                    Elements n_titles = doc.head().getElementsByTag("title");
                    if (TextUtils.isEmpty(pageTitle) && n_titles != null && n_titles.size() > 0) {
                        pageTitle = n_titles.first().text();
                    }
                    Elements n_imgs = doc.select("img[src]");
                    if (n_imgs != null && n_imgs.size() > 0) {
                        // "abs:src" resolves a relative src against the page URL, so the share
                        // image is always an absolute address.
                        pageImage = n_imgs.first().attr("abs:src");
                    }
                    Elements n_metas = doc.select("meta[name=description]");
                    if (n_metas != null && n_metas.size() > 0) {
                        pageDescription = n_metas.get(0).attr("content");
                    }
                } catch (Exception e) {
                    doc = null;
                }
                return doc;
            }
        }.execute(bannerLink);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs the resume and pause calls paired in every visible
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the WebView history first; only with no history left does
        // the activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBannerWebView.canGoBack()) {
            mBannerWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar navigation icon, so both back paths behave the same.
        if (mBannerWebView.canGoBack()) {
            mBannerWebView.goBack();
        } else {
            finish();
        }
    }

    protected class BannerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching is by substring, so any URL containing "link" anywhere is treated as a deep
            // link and not loaded.
            if (url.contains("link")) {
                ActivityUtils.handleDeepLink(context, url, mRootView);
            } else if (url.contains("/v1/zmxy/zmscore?params=")) { // 芝麻信用
                ZmxyImpl zmxyImpl = new ZmxyImpl();
                zmxyImpl.getZmScore(url, new OkHttpClientManager.ResultCallback() {
                    @Override
                    public void onResponse(int status, String response) {
                        // An empty response is ignored and the page stays open.
                        if (!TextUtils.isEmpty(response)) {
                            ZmxyScore data = JsonConverter.getInstance().fromJson(response, ZmxyScore.class);
                            // On success the score is stored under "ZM_SCORE" and the credit
                            // screen opens over this one. On an API error the message is shown and
                            // this activity closes.
                            if (data.isSuccess()) {
                                ZmxyScore.DataBean dataBean = data.getData();
                                if (dataBean != null) {
                                    String score = dataBean.getZmScore();
                                    PreferenceStore.getInstance(context)
                                            .putString("ZM_SCORE", score);

                                    CreditAuthActivity.start(BannerDetailActivity.this, score, true);
                                }
                            } else {
                                ToastUtils.showRemindRed(context, data.getError().getMessage());
                                BannerDetailActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        NetworkHelper.showNetworkError(context, e, mRootView);
                        BannerDetailActivity.this.finish();
                    }

                    @Override
                    public void onServerFailure(int errorCode, String message) {
                        ToastUtils.showRemindRed(context, message);
                        BannerDetailActivity.this.finish();
                    }
                });

            } else {
                // Any other URL gets the default handling, normally letting the WebView load it
                // itself.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Returning true stops the WebView from loading the two intercepted kinds of URL.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @OnClick({R.id.toolbar_close, R.id.toolbar_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_close:
                // Closes all BannerDetailActivity instances the collector tracks, not just this
                // one.
                ActivityCollector.finishActivity(BannerDetailActivity.class);
                break;
            case R.id.toolbar_right_img:
                share();
                break;
        }
    }

    private void share() {
        // If the background fetch has not finished yet, sharing uses the banner name, a null image
        // and an empty description.
        ShareLauncher.shareCustom(this, pageTitle, pageDescription, pageImage, bannerLink, getSupportFragmentManager());
    }

}
