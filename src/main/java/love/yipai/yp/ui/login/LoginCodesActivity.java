/*
 * Second step of phone login: shows the number the SMS code goes to, asks the server to send a
 * code as soon as the screen is set up, and lets the user resend it after a countdown. Submitting
 * the typed code first asks the server whether the phone already has an account. An existing user
 * is logged in and handed to LoginNetease, while a new number has the code verified and moves on
 * to LoginSexActivity with the phone. The area code, phone, code and device fields are shared
 * state, filled before the network callbacks read them. The confirm button is disabled while a
 * check is in flight and re-enabled on most error paths.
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
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.entity.UserIsExist;
import love.yipai.yp.entity.VerifyCodes;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.LoginModelImpl;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.widget.customView.EnableOnInputWatcher;

import okhttp3.Request;

/**
 * 验证码
 */
public class LoginCodesActivity extends BaseActivity {
    /**
     * Intent extra keys: start() writes them and initViews() reads them back, so both sides must
     * use the same constants.
     */
    private static final String TAG = "LoginCodesActivity";
    private static final String AREA_CODE_EXTRA = "KEY_AREA_CODE";
    private static final String PHONE_EXTRA = "KEY_PHONE";
    @BindString(R.string.login_code_remind)
    String TxtLoginCodeRemind;
    @BindView(R.id.login_code_remind)
    TextView loginCodeRemind;
    @BindView(R.id.login_codes)
    EditText loginCodes;
    @BindView(R.id.login_un_sms)
    TextView loginUnSms;
    @BindView(R.id.login_confirm)
    TextView loginConfirm;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindString(R.string.input_phone)
    String inputPhone;
    @BindString(R.string.input_codes)
    String inputCodes;
    @BindString(R.string.login_netease_fail)
    String loginNeteaseFail;
    @BindString(R.string.login_resend)
    String loginResend;
    @BindString(R.string.login_un_msg)
    String loginUnMsg;


    private LoginModelImpl loginModel;
    /**
     * All of these are filled in initViews() except code, which submitCode() sets from the input
     * box right before the existence check; userExistCallback later reads code and phone to build
     * its request.
     */
    private String areaCode, phone, code, deviceType, op, appVersion;

    /**
     * Opens this screen with the chosen area code and phone, then finishes the caller so it is not
     * left in the back stack behind this one.
     */
    public static void start(Activity activity, String areaCode, String phone) {
        Intent intent = new Intent(activity, LoginCodesActivity.class);
        intent.putExtra(AREA_CODE_EXTRA, areaCode);
        intent.putExtra(PHONE_EXTRA, phone);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_codes;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "oncreate");
    }

    @Override
    protected void onDestroy() {
        // Cancels the resend timer before teardown so no further tick changes the resend view of a
        // screen that is going away.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        appRight.setVisibility(View.GONE);
        Log.d(TAG, "initNecessaryData");
        loginModel = new LoginModelImpl();
        // Either extra is null if the caller did not supply it; submitCode() reports an empty
        // phone with the input_phone message.
        areaCode = getIntent().getStringExtra(AREA_CODE_EXTRA);
        phone = getIntent().getStringExtra(PHONE_EXTRA);
        deviceType = ScreenUtils.getDeviceType();
        op = ScreenUtils.getOp();
        appVersion = ScreenUtils.getAppVersion();
        // The login_code_remind string is a format taking two values, filled in the order area
        // code, then phone.
        loginCodeRemind.setText(String.format(TxtLoginCodeRemind, areaCode, phone));
    }

    @Override
    protected void initData() {
        super.initData();
        Log.d(TAG, "initResAndListener");
        // Requests the first SMS code as soon as the data is set up; this uses loginModel, so
        // initViews() must already have created it. Only sendCodeCallback reacts, and it shows
        // nothing on success.
        loginModel.codes(areaCode,phone,sendCodeCallback);
        // Confirm starts disabled; the watcher built from the code box and this button governs it
        // afterwards.
        loginConfirm.setEnabled(false);
        loginCodes.addTextChangedListener(EnableOnInputWatcher.createEnableWatcher(activity, loginConfirm));
    }

    /**
     * Both buttons share one handler and are told apart by view id.
     */
    @OnClick({R.id.login_un_sms, R.id.login_confirm})
    void loginConfirmEvent(View view) {
        switch (view.getId()) {
            case R.id.login_confirm:
                // 提交验证码
                submitCode();
                break;
            case R.id.login_un_sms:
                // 再次发送验证码
                resendCode();
                break;
            default:break;
        }
    }

    private void submitCode() {
        // 请求服务端  登录/注册接口
        // 判断 电话和验证码不能为空
        code = loginCodes.getText().toString().trim();
        // Phone is checked first even though it came from the intent, so a missing extra shows
        // input_phone rather than input_codes; the last branch's condition always holds once the
        // first two fail.
        if (TextUtils.isEmpty(phone)) {
            showFail(inputPhone);
        } else if (TextUtils.isEmpty(code)) {
            showFail(inputCodes);
        } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            // 判断用户 是否 登录的接口 有用户则 登录 无用户则 转向注册流程
            loginModel.userIsExists(phone,userExistCallback);
            // Disabled to block a second submission while the existence check runs; the existence
            // and verify callbacks turn it back on when they end with an error.
            loginConfirm.setEnabled(false);
        }
    }

    private void resendCode() {
        // 请求服务端 重新发送  短信验证码
        loginUnSms.setEnabled(false);
        // The button is disabled and the countdown started before the request goes out, so another
        // send cannot be triggered from this button while the countdown runs.
        startCountdown();
        loginModel.codes(areaCode,phone,sendCodeCallback);
    }

    /**
     * 验证码按钮 倒计时
     */
    private Timer countdownTimer = null;
    /**
     * The timer and task are kept as a pair: startCountdown() creates whichever is missing, and
     * stopCountdown() cancels and nulls both. A cancelled Timer or TimerTask cannot be scheduled
     * again, so nulling them is what lets the next start build fresh ones.
     */
    private TimerTask countdownTask = null;
    /**
     * Starts one above the first shown value. The first tick fires at once and shows 30, then one
     * per second down to 0. The tick that takes it to -1, about 31 seconds after the start, calls
     * stopCountdown(), which restores the label, re-enables the button and resets this to 31.
     */
    private int countdown = 31;

    /**
     * 登录界面 再次发送 验证码 经历一段时间后才可点击
     */
    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer runs its tasks on a background thread, so each tick hops to the UI
                    // thread before touching the view or the counter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A tick already posted when stopCountdown() ran would otherwise
                            // decrement the freshly reset counter and overwrite the restored
                            // label; the null timer marks that the countdown has ended.
                            if (countdownTimer == null) {
                                return;
                            }
                            --countdown;
                            // login_resend is a format taking one argument, the seconds left.
                            loginUnSms.setText(String.format(loginResend, countdown));
                            if (countdown < 0) {
                                stopCountdown();
                            }
                        }
                    });
                }
            };
        }

        if (countdownTimer != null && countdownTask != null) {
            // Zero delay makes the first tick immediate, then one tick follows per second.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * 登录界面 再次发送 验证码 经历一段时间后才可点击
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        // Resets to the starting value so the next countdown again shows 30 first.
        countdown = 31;
        loginUnSms.setText(loginUnMsg);
        loginUnSms.setEnabled(true);
    }

    /**
     * Used only for a number with no account: on a confirmed code it opens gender choice with the
     * phone and closes this screen. On a rejected code it shows the server message and re-enables
     * confirm. An empty body does nothing.
     */
    private OkHttpClientManager.ResultCallback verifyCodesCallback = new OkHttpClientManager.ResultCallback() {

        @Override
        public void onResponse(int statusCode, String result) {
            if (!TextUtils.isEmpty(result)) {
                VerifyCodes verifyCodes = JsonConverter.getInstance().fromJson(result, VerifyCodes.class);
                if (verifyCodes.isSuccess()) {
                    LoginSexActivity.startWithPhone(activity, phone);
                    finish();
                } else {
                    showFail(verifyCodes.getError().getMessage());
                    loginConfirm.setEnabled(true);
                }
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

    /**
     * Used for an existing account: on success the returned user must carry Netease data, which
     * LoginNetease uses to finish login from this screen; without it the login_netease_fail
     * message is shown.
     */
    private OkHttpClientManager.ResultCallback userLoginCallback = new OkHttpClientManager.ResultCallback() {

        @Override
        public void onResponse(int statusCode, String result) {
            if (!TextUtils.isEmpty(result)) {
                UserInfoEntity entity = JsonConverter.getInstance().fromJson(result, UserInfoEntity.class);
                if (entity.isSuccess()) {
                    // 请求网易状态是否正常
                    if (entity.getData().getNetease() != null) {
                        LoginNetease.loginNeteaseView(activity, entity, mRootView);
                    } else {
                        showFail(loginNeteaseFail);
                    }
                } else {
                    showFail(entity.getError().getMessage());
                }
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

    /**
     * 判断用户是否存在
     */
    private OkHttpClientManager.ResultCallback userExistCallback = new OkHttpClientManager.ResultCallback() {

        @Override
        public void onResponse(int statusCode, String result) {
            if (!TextUtils.isEmpty(result)) {
                UserIsExist entity = JsonConverter.getInstance().fromJson(result, UserIsExist.class);
                if (entity.isSuccess()) {
                    if (entity.getData().isIsExist()) {
                        // Existing user: log in with the phone as userName, the SMS code, and the
                        // device details read in initViews().
                        Map<String, Object> params = new HashMap<>();
                        params.put("userName", phone);
                        params.put("verifyCode", code);
                        params.put("device", deviceType);
                        params.put("op", op);
                        params.put("appVersion", appVersion);
                        loginModel.userLogin(userLoginCallback, params);
                    } else {
                        // New number: only the code is checked here, keyed by mobile; no
                        // registration is requested from this screen.
                        Map<String, Object> params = new HashMap<>();
                        params.put("mobile", phone);
                        params.put("verifyCode", code);
                        loginModel.verifyCodes(verifyCodesCallback, params);
                    }
                } else {
                    showFail(entity.getError().getMessage());
                    loginConfirm.setEnabled(true);
                }
            }
        }

        // Network and server failures both re-enable confirm so the user can retry.
        @Override
        public void onFailure(Request request, IOException e) {
            showError(e, mRootView);
            loginConfirm.setEnabled(true);
        }

        @Override
        public void onServerFailure(int statusCode, String error) {
            showFail(error);
            loginConfirm.setEnabled(true);
        }
    };

    /**
     * 发送验证码
     */
    private OkHttpClientManager.ResultCallback sendCodeCallback = new OkHttpClientManager.ResultCallback() {

        @Override
        public void onResponse(int statusCode, String result) {
            // Only a success status is parsed, and other status codes show nothing here. A
            // successful send is silent; only a body reporting failure surfaces its error message.
            if (Constants.REQUEST_CODE_SUCCESS == statusCode) {
                VerifyCodes verifyCodes = JsonConverter.getInstance().fromJson(result, VerifyCodes.class);
                if (null != verifyCodes) {
                    if (!verifyCodes.isSuccess()) {
                        showFail(verifyCodes.getError().getMessage());
                    }
                }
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
