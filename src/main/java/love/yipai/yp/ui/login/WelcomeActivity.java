/*
 * Entry screen that either jumps straight to MainActivity or first asks the server for the app
 * version. onCreate sets the layout, binds views, creates the login model and reads the app
 * setting, then branches on isFirstRun; the version result goes to an AppVersionCallback that
 * holds this activity.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.model.LoginModelImpl;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.widget.LoadingDialog;

public class WelcomeActivity extends AppCompatActivity {
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    /**
     * Static, so its value is shared by every instance for the life of the process and outlives
     * this activity being finished.
     */
    static boolean isFirstRun = true;
    LoadingDialog loadingDialog = null;
    String appSetting;
    private LoginModelImpl loginModel;
    @BindString(R.string.network_error)
    String networkError;
    protected Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        activity = this;
        ButterKnife.bind(this);
        initData();
        if (!isFirstRun) {
            gotoMain();
        } else {
            checkAppVersion();
        }

    }

    private void initData() {
        loginModel=new LoginModelImpl();
        appSetting = MyApplication.getAppSetting();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    final void gotoMain() {
        MainActivity.start(this);
        finish();
        // Called after finish(), so it replaces the 0,0 set there and the switch to the main
        // screen fades.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void checkAppVersion() {
        loginModel.getAppVersion(new AppVersionCallback(this));
    }

}
