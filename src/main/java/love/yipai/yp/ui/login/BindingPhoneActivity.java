/*
 * First step of binding a phone to a third-party login: the user enters an area code and a phone
 * number, and Next asks the server to send a verification code. When the server reports success,
 * BindingCodesActivity is started with both values and with the originType and originUserId extras
 * this screen was launched with; that start also finishes this activity. The privacy link opens
 * PrivacyActivity.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.config.Constants;
import love.yipai.yp.entity.VerifyCodes;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.LoginModelImpl;
import love.yipai.yp.widget.customView.EnableOnInputWatcher;

import okhttp3.Request;

public class BindingPhoneActivity extends BaseActivity {

    @BindString(R.string.input_code)
    String inputAreaCode;

    @BindString(R.string.input_phone)
    String inputPhone;

    private LoginModelImpl loginModel;
    /**
     * Holds the last parsed send-code response; it is only read inside codesCallback.
     */
    private VerifyCodes verifyCodes;

    /**
     * areaCode holds the login_phone_code text. It is passed as the areaCode argument to codes()
     * and to BindingCodesActivity.start.
     */
    String areaCode;
    String phoneNumber;

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.login_phone_code)
    EditText loginPhoneCode;

    @BindView(R.id.login_phone)
    TextView loginPhone;

    @BindView(R.id.login_next)
    TextView loginNext;

    private String originType;
    private String originUserId;

    /**
     * Moves on only when the status equals REQUEST_CODE_SUCCESS and the body parses with isSuccess
     * true; a body that does not parse is ignored.
     */
    private OkHttpClientManager.ResultCallback codesCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int st, String response) {
            if (Constants.REQUEST_CODE_SUCCESS == st) {
                verifyCodes = JsonConverter.getInstance().fromJson(response, VerifyCodes.class);
                if (verifyCodes == null) {
                    return;
                }
                if (verifyCodes.isSuccess()) {
                    BindingCodesActivity.start(activity, areaCode, phoneNumber, originType, originUserId);
                } else {
                    showFail(verifyCodes.getError().getMessage());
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

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * Unlike BindingCodesActivity.start, this does not finish the caller, so back returns to it.
     */
    public static void start(Activity context, String originType, String originUserId) {
        Intent intent = new Intent(context, BindingPhoneActivity.class);
        intent.putExtra("originType", originType);
        intent.putExtra("originUserId", originUserId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Puts focus on the phone field once the views are set up, so typing starts there.
        loginPhone.requestFocus();
    }

    @Override
    protected void initViews() {
        appRight.setVisibility(View.GONE);
        loginModel = new LoginModelImpl();
        originType = getIntent().getStringExtra("originType");
        originUserId = getIntent().getStringExtra("originUserId");

        // Next starts disabled and is handed to the input watcher on the phone field; the area
        // code field has no watcher.
        loginNext.setEnabled(false);
        loginPhone.addTextChangedListener(EnableOnInputWatcher.createEnableWatcher(activity, loginNext));
    }

    @OnClick({R.id.login_privacy, R.id.login_next})
    void loginEvent(View view) {
        switch (view.getId()) {
            case R.id.login_privacy:
                PrivacyActivity.start(activity);
                break;
            case R.id.login_next:
                submitPhone();
                break;
        }
    }

    /**
     * Each empty field gets its own message, so with both empty showFail is called twice. The code
     * request is sent only when both trimmed values are non-empty, and they are kept in fields
     * because codesCallback passes them on later.
     */
    private void submitPhone() {
        areaCode = loginPhoneCode.getText().toString().trim();
        phoneNumber = loginPhone.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            showFail(inputAreaCode);
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            showFail(inputPhone);
        }
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(phoneNumber)) {

        } else {
            loginModel.codes(areaCode, phoneNumber, codesCallback);//获取验证码
        }
    }

}
