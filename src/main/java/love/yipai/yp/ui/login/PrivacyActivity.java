/*
 * Shows the privacy policy: initViews sets the toolbar title, swaps the right text button for a
 * close icon and loads a bundled HTML page from the app's assets into the WebView. Unlike the
 * login screens, start does not finish the caller, so Back returns to it.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity;

public class PrivacyActivity extends BaseCommontActivity {
    @BindView(R.id.mWebView)
    WebView mWebView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbarTitle.setText(R.string.privacy);
        toolbarRight.setVisibility(View.GONE);
        toolbarRightImg.setVisibility(View.VISIBLE);
        toolbarRightImg.setImageResource(R.mipmap.app_close);
        // JavaScript is turned on before loadUrl, so scripts in the page run when it loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/privacy.html");
    }
}
