/*
 * Second step of binding a phone number to a third-party login. It receives the area code, phone
 * and third-party origin values from the launching screen and shows where the code was sent. The
 * user can then type the verification code or ask for it again, which starts a one-second
 * countdown. Confirming first asks the server whether the phone already has an account, then
 * verifies the code through one of two callbacks. For an existing account it registers the
 * third-party identity against the phone and passes the result to LoginNetease.loginNeteaseView;
 * for a new one it stores the origin values in MyApplication and opens LoginSexActivity.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.entity.UserIsExist;
import love.yipai.yp.entity.VerifyCodes;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.LoginModelImpl;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.params.ThirdParameter;
import love.yipai.yp.widget.customView.EnableOnInputWatcher;

import okhttp3.Request;

public class BindingCodesActivity extends BaseActivity {
    private static final String TAG = "LoginCodesActivity";

    private static final String AREA_CODE_EXTRA = "KEY_AREA_CODE";
    private static final String PHONE_EXTRA = "KEY_PHONE";

    @BindString(R.string.input_codes)
    String inputCodes;

    @BindString(R.string.input_phone)
    String inputPhone;

    @BindString(R.string.login_netease_fail)
    String loginNeteaseFail;

    @BindString(R.string.login_resend)
    String loginResend;

    @BindString(R.string.login_un_msg)
    String loginUnMsg;

    @BindString(R.string.login_code_remind)
    String TxtLoginCodeRemind;

    private LoginModelImpl loginModel;
    private String areaCode;
    private String phone;


    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.login_code_remind)
    TextView loginCodeRemind;

    @BindView(R.id.login_codes)
    EditText loginCodes;

    @BindView(R.id.login_un_sms)
    TextView loginUnSms;

    @BindView(R.id.login_confirm)
    TextView loginConfirm;


    /**
     * Only reports problems with a resend request. A successful send needs no action, because
     * requestCodes already disabled the link and started the countdown; a non-success status or an
     * unparseable body is ignored.
     */
    private OkHttpClientManager.ResultCallback codesCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int st, String response) {
            if (Constants.REQUEST_CODE_SUCCESS == st) {
                VerifyCodes vCodes = JsonConverter.getInstance().fromJson(response, VerifyCodes.class);
                if (vCodes == null) {
                    return;
                }
                if (!vCodes.isSuccess()) {
                    showFail(vCodes.getError().getMessage());
                }
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int i, String s) {
            showFail(s);
        }
    };


    /**
     * Created lazily by startCountdown and set back to null by stopCountdown; a null timer also
     * tells an already queued tick to do nothing.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Counts down from 31 on every run (stopCountdown resets it): the button shows 30 down to 0,
     * then -1, then stops.
     */
    private int countdown = 31;


    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Finishes the calling activity after launching, so going back from this screen does not
     * return to the phone entry form. The two origin values travel under plain string keys that
     * initViews reads back.
     */
    public static void start(Activity context, String areaCode, String phone, String originType,String originUserId) {
        Intent intent = new Intent(context, BindingCodesActivity.class);
        intent.putExtra(AREA_CODE_EXTRA, areaCode);
        intent.putExtra(PHONE_EXTRA, phone);
        intent.putExtra("originType", originType);
        intent.putExtra("originUserId", originUserId);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_codes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Log.d(TAG, "initNecessaryData");
        appRight.setVisibility(View.GONE);

        loginModel = new LoginModelImpl();
        areaCode = getIntent().getStringExtra(AREA_CODE_EXTRA);
        phone = getIntent().getStringExtra(PHONE_EXTRA);
        // originType and originUserId are only carried through: they end up in ThirdParameter for
        // an existing account or in MyApplication for a new one.
        originType = getIntent().getStringExtra("originType");
        originUserId = getIntent().getStringExtra("originUserId");
        // Device, operator and app version are gathered once here and sent only in the
        // thirdRegister request.
        deviceName = ScreenUtils.getDeviceType();//手机型号
        operatorType = ScreenUtils.getOperatorType();//运营商类型
        appVersion = ScreenUtils.getAppVersion();//app版本号

        // login_code_remind is a format string that takes the area code, then the phone, in that
        // order.
        loginCodeRemind.setText(String.format(TxtLoginCodeRemind, areaCode, phone));
        // Confirm starts disabled, and the watcher from EnableOnInputWatcher is given this button
        // to manage as the code field's text changes.
        loginConfirm.setEnabled(false);
        loginCodes.addTextChangedListener(EnableOnInputWatcher.createEnableWatcher(activity, loginConfirm));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.login_un_sms, R.id.login_confirm})
    void loginConfirmEvent(View view) {
        switch (view.getId()) {
            case R.id.login_un_sms:
                requestCodes();
                break;
            case R.id.login_confirm:
                checkInputAndSubmit();
                break;
        }
    }

    /**
     * Kept as a field because the code typed at confirm time is read again later, inside
     * userExistsCallback, when the verify request is built.
     */
    private String verifyCode;//验证码

    /**
     * The phone is checked first, then the trimmed code. The server is contacted only when both
     * are non-empty, which starts the chain of callbacks below.
     */
    private void checkInputAndSubmit() {
        verifyCode = loginCodes.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showFail(inputPhone);
        } else if (TextUtils.isEmpty(verifyCode)) {
            showFail(inputCodes);
        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)) {
            loginModel.userIsExists(phone, userExistsCallback);
        }
    }

    private void requestCodes() {
        // The resend link is disabled before the request so it cannot be tapped again while
        // counting; only stopCountdown enables it again.
        loginUnSms.setEnabled(false);
        startCountdown();
        loginModel.codes(areaCode, phone, codesCallback);
    }

    /**
     * Schedules the tick to run at once and then every 1000 ms on the timer's own thread; each
     * tick only posts work to the UI thread, so countdown and the label change only there.
     * requestCodes is the only caller and its link is disabled until stopCountdown nulls both
     * fields, so each run builds a fresh Timer and task.
     */
    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick already queued on the UI thread can run after stopCountdown;
                            // the null timer makes it return without decrementing or overwriting
                            // the restored label.
                            if (timer == null) {
                                return;
                            }
                            countdown--;
                            loginUnSms.setText(String.format(loginResend, countdown));
                            // Showing 30 through -1 takes 32 ticks, so the last one runs about 31
                            // seconds after the first, immediate tick.
                            if (countdown < 0) {
                                stopCountdown();
                            }
                        }
                    });
                }
            };
        }
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer before the activity goes away so no further tick is posted to a
        // destroyed screen.
        stopCountdown();
        super.onDestroy();
    }

    /**
     * Works even when nothing is running: each field is cancelled only if present, while the
     * counter, label and enabled state are always restored, so the verify and login callbacks can
     * also call it to reset the resend link.
     */
    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        countdown = 30 + 1;
        loginUnSms.setText(loginUnMsg);
        loginUnSms.setEnabled(true);
    }

    /**
     * 验证验证码
     */
    private OkHttpClientManager.ResultCallback verifyCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int st, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            VerifyCodes verifyCodes = JsonConverter.getInstance().fromJson(response, VerifyCodes.class);
            // New phone: the origin values are copied into MyApplication's static fields before
            // this activity finishes, since its own fields go away with it; the countdown is also
            // stopped before finish.
            if (verifyCodes.isSuccess()) {//验证码正确
                MyApplication.originType = originType;
                MyApplication.originUserId = originUserId;
                LoginSexActivity.startWithPhone(activity, phone);
                stopCountdown();
                finish();
            } else {
                showFail(verifyCodes.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int i, String s) {
            showFail(s);
        }
    };

    /**
     * Handles the thirdRegister result; the countdown is reset in both outcomes, so the resend
     * link is usable again if the user stays on the screen.
     */
    private OkHttpClientManager.ResultCallback neteaseLoginCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int st, String response) {
            UserInfoEntity bean = JsonConverter.getInstance().fromJson(response, UserInfoEntity.class);
            if (bean.isSuccess()) {
                stopCountdown();
                LoginNetease.loginNeteaseView(activity, bean, mRootView);
            } else {
                stopCountdown();
                showFail(bean.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int i, String s) {
            showFail(s);
        }
    };

    private String originType, originUserId;
    private String deviceName;//手机型号
    private String operatorType;   //运营商类型
    private String appVersion;//app版本号

    /**
     * 验证验证码后绑定已存在的手机号
     */
    private OkHttpClientManager.ResultCallback bindVerifyCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int st, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            VerifyCodes verifyCodes = JsonConverter.getInstance().fromJson(response, VerifyCodes.class);
            // Existing phone: once the code checks out, the third-party identity is registered
            // against the phone along with the device details, and neteaseLoginCallback handles
            // the reply.
            if (verifyCodes.isSuccess()) {//验证码正确
                ThirdParameter vecodeParameter = new ThirdParameter();
                vecodeParameter.setOriginType(originType);
                vecodeParameter.setOriginUserId(originUserId);
                vecodeParameter.setUserName(phone);
                vecodeParameter.setDevice(deviceName);
                vecodeParameter.setOp(operatorType);
                vecodeParameter.setAppVersion(appVersion);
                loginModel.thirdRegister(neteaseLoginCallback, vecodeParameter);
            } else {
                showFail(verifyCodes.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int i, String s) {
            showFail(s);
        }
    };


    /**
     * Branches on whether the phone already has an account. Both branches send the same mobile and
     * verifyCode map and differ only in which callback handles the verify result.
     */
    private OkHttpClientManager.ResultCallback userExistsCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int st, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }
            UserIsExist isExist = JsonConverter.getInstance().fromJson(response, UserIsExist.class);
            if (isExist.isSuccess()) {
                if (isExist.getData().isIsExist()) {//手机号码已经存在
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("verifyCode", verifyCode);
                    loginModel.verifyCodes(bindVerifyCallback, map);
                } else {//手机号码不存在
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", phone);
                    map.put("verifyCode", verifyCode);
                    loginModel.verifyCodes(verifyCallback, map);
                }
            } else {
                showFail(isExist.getError().getMessage());
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int i, String s) {
            showFail(s);
        }
    };

}
