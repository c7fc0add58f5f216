/*
 * Base activity that inflates and binds a subclass layout and copies the stored login state into
 * MyApplication's static fields. It also reports page start and end events to DataCollectUtil
 * across the lifecycle. Each report is gated by isLoggedIn, which rereads the login flag from
 * preferences every time, so a persisted logout stops reporting at the next callback.
 */
package love.yipai.yp.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.model.LoginUtils;
import love.yipai.yp.utils.DataCollectUtil;
import love.yipai.yp.util.NetworkHelper;

public abstract class BaseMainActivity extends AppCompatActivity {

    protected static final int[] pinkColors = {R.color.pink_300, R.color.pink_500, R.color.pink_700, R.color.pink_900};
    protected Activity activity;
    /**
     * Set during field initialization, before onCreate runs, by calling the subclass's getPageTag.
     */
    protected String pageTag = getPageTag();
    public boolean hasLoggedIn = false;

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + "@" + Integer.toHexString(hashCode());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        activity = this;
        // Runs before initViews, so subclasses can read MyApplication.userInfo, token and userId
        // while building their views.
        initLoginState();
        initViews();
        if (isLoggedIn()) DataCollectUtil.onPageStart(pageTag);
    }

    protected void initLoginState() {
       MyApplication.isLogin = LoginUtils.readIsLogin(activity);
        if (MyApplication.isLogin) {
            MyApplication.userInfo = LoginUtils.readUserInfo(activity);
            // readUserInfo always returns a built object, and missing stored fields come back as
            // empty strings rather than null.
            MyApplication.token = MyApplication.userInfo.getToken();
            MyApplication.userId = MyApplication.userInfo.getUserId();
        }
    }


    protected void initViews() {

    }

    protected abstract int getLayoutId();


    @Override
    protected void onStart() {
        super.onStart();
        // Start is reported on create, start, restart and resume, and end on pause, stop and
        // destroy.
        if (isLoggedIn()) DataCollectUtil.onPageStart(pageTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoggedIn()) DataCollectUtil.onPageStart(pageTag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isLoggedIn()) DataCollectUtil.onPageEnd(pageTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isLoggedIn()) DataCollectUtil.onPageEnd(pageTag);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (isLoggedIn()) DataCollectUtil.onPageStart(pageTag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isLoggedIn()) DataCollectUtil.onPageEnd(pageTag);
    }


    protected boolean shouldCheckLogin() {
        return true;
    }


    protected boolean isLoggedIn() {
        // Writes the freshly read flag back to MyApplication.isLogin, so every check also
        // refreshes the shared state.
        MyApplication.isLogin = LoginUtils.readIsLogin(activity);
        return MyApplication.isLogin;
    }


    protected void showError(Throwable ex, View view) {
        NetworkHelper.showNetworkError(activity, ex, view);
    }

    protected void showError(int code, View view) {
        NetworkHelper.showHttpError(activity, code, view);
    }

    protected void showTip(View view, String tip) {
        NetworkHelper.makeSnackbar(view, tip);
    }

    protected void showWarning(View view, String warning) {
        NetworkHelper.showSnackbar(activity, view, warning, null);

    }


    protected abstract String getPageTag();
}
