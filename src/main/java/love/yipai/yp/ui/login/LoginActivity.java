/*
 * Entry screen of the login flow, offering two choices. Phone login opens LoginPhoneActivity and
 * finishes this screen. Third-party login opens LoginThirdActivity and keeps this screen in the
 * back stack.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    public static void start(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Overload for callers that have only a Context; it builds the same intent as the Activity
     * version.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        appBack.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    /**
     * Clicks on both ids arrive here through the view binding, and the view id picks the path.
     */
    @OnClick({R.id.login_enter, R.id.login_third})
    void loginType(View view) {
        switch (view.getId()) {
            case R.id.login_enter:
                LoginPhoneActivity.start(activity);
                finish();
                break;
            case R.id.login_third:
                LoginThirdActivity.start(activity);//第三方登陆
                break;
        }
    }

}
