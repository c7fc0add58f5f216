/*
 * Last step of phone registration: receives the phone, sex and area id, adds the device details,
 * and registers the user with the nickname typed here. On a successful registration it hands the
 * returned user to LoginNetease to finish login. If MyApplication still holds a third-party origin
 * type and user id, it also sends a third-party registration for that origin with the phone. The
 * RegisterParameter is built once in initViews() and only gains the nickname at submit time, so
 * repeated submits reuse the same object.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.LoginModelImpl;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.params.RegisterParameter;
import love.yipai.yp.params.ThirdParameter;
import love.yipai.yp.widget.customView.EnableOnInputWatcher;

import okhttp3.Request;

/**
 * 昵称
 */
public class LoginNickActivity extends BaseActivity {
    private static final String PHONE_EXTRA = "KEY_PHONE";
    private static final String SEX_EXTRA = "KEY_SEX";
    private static final String AREA_ID_EXTRA = "KEY_AREA_ID";
    @BindView(R.id.login_nick_next)
    TextView loginNext;
    @BindView(R.id.login_nick)
    EditText loginNick;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindString(R.string.input_nickname_hint)
    String inputNickname;

    private LoginModelImpl loginModel;

    private RegisterParameter registerParameter;

    /**
     * Finishes the caller so it is not left behind this screen; all three extras go straight into
     * the registration request.
     */
    public static void start(Activity activity, String phone, String sex, String ypAreaId) {
        Intent intent = new Intent(activity, LoginNickActivity.class);
        intent.putExtra(PHONE_EXTRA, phone);
        intent.putExtra(SEX_EXTRA, sex);
        intent.putExtra(AREA_ID_EXTRA, ypAreaId);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_nick;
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
        loginModel = new LoginModelImpl();
        appRight.setVisibility(View.GONE);
        // Missing extras end up as null fields in the request; nothing here checks them.
        registerParameter = new RegisterParameter();
        registerParameter.setUserName(getIntent().getStringExtra(PHONE_EXTRA));
        registerParameter.setSex(getIntent().getStringExtra(SEX_EXTRA));
        registerParameter.setYpAreaId(getIntent().getStringExtra(AREA_ID_EXTRA));
        registerParameter.setDeviceType(ScreenUtils.getDeviceType());
        registerParameter.setOp(ScreenUtils.getOp());
        registerParameter.setAppVersion(ScreenUtils.getAppVersion());
    }
    
    @Override
    protected void initData() {
        super.initData();
        // Next starts disabled; the watcher built from the nickname box and this button governs it
        // afterwards.
        loginNext.setEnabled(false);
        loginNick.addTextChangedListener(EnableOnInputWatcher.createEnableWatcher(activity, loginNext));
    }

    @OnClick(R.id.login_nick_next)
    void loginNickEvent(View view) {
        switch (view.getId()) {
            case R.id.login_nick_next:
                submitNickname();
                break;
            default:break;
        }
    }

    private void submitNickname() {
        String nickname = loginNick.getText().toString().trim();
        // Trimmed, so a name of only spaces counts as empty and shows the nickname hint instead of
        // registering.
        if (TextUtils.isEmpty(nickname)) {
            showFail(inputNickname);
        } else {
            // Overwrites any nickname from an earlier failed attempt before the same parameter
            // object is sent again.
            registerParameter.setNickName(nickname);
            loginModel.userRegister(userRegisterCallback,registerParameter);
        }
    }

    /**
     * 三方平台注册
     */
    private void thirdPartyRegister(){
        // Uses the intent's phone as user name rather than registerParameter's copy; both come
        // from the same extra.
        ThirdParameter thirdParameter = new ThirdParameter();
        // MyApplication.originType and originUserId are sent as origin type and origin user id. They
        // are cleared only after a successful third-party registration.
        thirdParameter.setOriginType(MyApplication.originType);
        thirdParameter.setOriginUserId(MyApplication.originUserId);
        thirdParameter.setUserName(getIntent().getStringExtra(PHONE_EXTRA));
        thirdParameter.setDevice(ScreenUtils.getDeviceType());
        thirdParameter.setOp(ScreenUtils.getOp());
        thirdParameter.setAppVersion(ScreenUtils.getAppVersion());

        loginModel.thirdRegister(thirdRegisterCallback,thirdParameter);
    }

    private OkHttpClientManager.ResultCallback thirdRegisterCallback = new OkHttpClientManager.ResultCallback() {

        @Override
        public void onResponse(int statusCode, String result) {
            // The body is parsed without an empty check. On success the stored origin is cleared
            // so a later registration does not send it again, and the body is logged.
            UserInfoEntity entity = JsonConverter.getInstance().fromJson(result, UserInfoEntity.class);
            if (entity.isSuccess()) {
                MyApplication.originType = null;
                MyApplication.originUserId   = null;
                Log.d(tag,"response "+result);
            } else {
                showFail(entity.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int statusCode, String error) {
            showFail(error);
        }
    };

    private OkHttpClientManager.ResultCallback userRegisterCallback = new OkHttpClientManager.ResultCallback() {

        @Override
        public void onResponse(int statusCode, String result) {
            // A successful registration starts up to two requests: the optional third-party one,
            // whose callback runs on its own, and the Netease login, which starts right away
            // without waiting for the third-party result.
            UserInfoEntity entity = JsonConverter.getInstance().fromJson(result, UserInfoEntity.class);
            if (entity.isSuccess()) {
                // Both origin values must be non-empty; if either one is missing, the third-party
                // request is skipped entirely.
                if (!TextUtils.isEmpty(MyApplication.originType) && !TextUtils.isEmpty(MyApplication.originUserId)) {
                    // 第三方平台的注册与登录
                    thirdPartyRegister();
                }
                // 登录网易
                LoginNetease.loginNeteaseView(activity, entity, mRootView);
            } else {
                showFail(entity.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int statusCode, String error) {
            showFail(error);
        }
    };
}
