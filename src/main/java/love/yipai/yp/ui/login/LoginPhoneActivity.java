/*
 * First step of phone login: takes an area code and a phone number, checks that both are filled
 * in, and shows CodeDialog with them. Confirming opens LoginCodesActivity with the two values,
 * which also closes this screen, while cancelling leaves the user here to edit. A separate privacy
 * link opens PrivacyActivity.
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

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.widget.customView.CodeDialog;
import love.yipai.yp.widget.customView.EnableOnInputWatcher;

public class LoginPhoneActivity extends BaseActivity {
    @BindView(R.id.login_next)
    TextView loginNext;
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.mRootView)
    RelativeLayout mRootView;
    @BindView(R.id.login_phone_code)
    EditText loginPhoneCode;
    @BindString(R.string.input_code)
    String inputCode;
    @BindString(R.string.input_phone)
    String inputPhone;

    /**
     * code holds the area code from loginPhoneCode, not an SMS code; it is passed as the areaCode
     * argument of LoginCodesActivity.start().
     */
    String code, phone;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginPhoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_phone;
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
    protected void initData() {
        loginPhone.requestFocus();
    }

    @Override
    protected void initViews() {
        appRight.setVisibility(View.GONE);
        loginNext.setEnabled(false);
        // Only the phone box gates next; an empty area code is caught in submitPhone() instead.
        loginPhone.addTextChangedListener(EnableOnInputWatcher.createEnableWatcher(activity, loginNext));
    }

    @OnClick({R.id.login_privacy, R.id.login_next})
    void loginEvent(View view) {
        switch (view.getId()) {
            case R.id.login_privacy:
                PrivacyActivity.start(activity);
                break;
            case R.id.login_next:
                // 判断区号和电话号码不为空
                submitPhone();
                break;
            default:break;
        }
    }


    private void submitPhone() {
        code = loginPhoneCode.getText().toString().trim();
        phone = loginPhone.getText().toString().trim();
        // The area code is checked before the phone, so with both empty the input_code message is
        // the one shown.
        if (TextUtils.isEmpty(code)) {
            showFail(inputCode);
        } else if (TextUtils.isEmpty(phone)) {
            showFail(inputPhone);
        } else if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
            CodeDialog.showCodeDialog(activity, code, phone, new CodeDialog.ConfirmListener() {
                @Override
                public void onConfirm(View view) {
                    // Reads the fields at confirm time; submitPhone() set them just before showing
                    // the dialog.
                    LoginCodesActivity.start(activity, code, phone);
                }

                @Override
                public void onCancel(View view) {

                }

            });

        }
    }
}
