/*
 * Third-party login: a tap on one of three platform buttons starts OAuth through UMShareAPI, the
 * returned user id is sent to the server, and the reply picks the next screen. onClickAuth records
 * originType and starts verification; authListener takes the id out of the returned map and calls
 * loginModel.userLoginThird with loginCallback. originType and originUserId are shared fields that
 * the click and auth steps set before the callback reads them. A known user goes on to
 * LoginNetease.loginNeteaseView, and an unregistered one goes to BindingPhoneActivity.
 */
package love.yipai.yp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindString;
import butterknife.BindView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseActivity;
import love.yipai.yp.util.ScreenUtils;
import love.yipai.yp.util.JsonConverter;
import love.yipai.yp.config.Urls;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.model.LoginModelImpl;
import love.yipai.yp.model.LoginNetease;

import okhttp3.Request;

/**
 * <b>功能描述：</b>第三方登录<br />
 */

public class LoginThirdActivity extends BaseActivity {

    /**
     * Parameter keys for the userLoginThird request; openid is instead a key read from the
     * platform's auth result.
     */
    private static final String KEY_ORIGIN_TYPE = "originType";
    private static final String KEY_ORIGIN_USER_ID = "originUserId";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_OP = "op";
    private static final String KEY_APP_VERSION = "appVersion";
    private static final String KEY_OPENID = "openid";
    @BindView(R.id.mRootView)
    LinearLayout mRootView;
    @BindString(R.string.phone_type)
    String phoneType;
    @BindString(R.string.login_netease_fail)
    String loginNeteaseFail;
    private UMShareAPI shareApi = null;
    private LoginModelImpl loginModel;
    /**
     * Short code wb, qq or wx, set on click, sent as the originType parameter and passed on to
     * phone binding.
     */
    private String originType;
    /**
     * Platform user id from the auth result; it is not reset between attempts, so a null data map
     * leaves the previous value in place.
     */
    private String originUserId;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginThirdActivity.class));
        // Finishes the caller so this screen replaces it on the back stack.
        activity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_third;
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share API instance is needed by onClickAuth and by onActivityResult.
        shareApi = UMShareAPI.get(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        appRight.setVisibility(View.GONE);
        loginModel = new LoginModelImpl();
        progressDialog = createLoadingDialog();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share API finish an authorization that ran in another
        // activity and then call authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public void onClickAuth(View view) {
        SHARE_MEDIA share_media = null;
        if (view.getId() == R.id.third_wb) {
            share_media = SHARE_MEDIA.SINA;
            originType = "wb";
        } else if (view.getId() == R.id.third_qq) {
            share_media = SHARE_MEDIA.QQ;
            originType = "qq";
        } else if (view.getId() == R.id.third_wx) {
            // Only the wx branch shows the loading dialog, while every loginCallback path
            // dismisses it whichever platform was used.
            progressDialog.show();
            share_media = SHARE_MEDIA.WEIXIN;
            originType = "wx";
        }
        shareApi.doOauthVerify(activity, share_media, authListener);
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                // only the keys are logged, the values hold access tokens
                Log.d("user", "user info:" + data.keySet());
                // qq and wx report the user under openid and wb under uid, so the originType set
                // in onClickAuth selects the key.
                if ("qq".equals(originType) || "wx".equals(originType)) {
                    originUserId = data.get(KEY_OPENID);
                } else if ("wb".equals(originType)) {
                    originUserId = data.get("uid");
                }
            }
            // The request is built and sent even when data was null, with whatever originUserId
            // holds.
            Map<String, Object> params = new HashMap<>();
            params.put(KEY_ORIGIN_TYPE, originType);
            params.put(KEY_ORIGIN_USER_ID, originUserId);
            params.put(KEY_DEVICE, ScreenUtils.getDeviceType());
            params.put(KEY_OP, ScreenUtils.getOp());
            params.put(KEY_APP_VERSION, ScreenUtils.getAppVersion());
            loginModel.userLoginThird(loginCallback, params);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    /**
     * All three callbacks dismiss the dialog first, so it closes on every outcome of the request.
     */
    private OkHttpClientManager.ResultCallback loginCallback = new OkHttpClientManager.ResultCallback() {
        @Override
        public void onResponse(int statusCode, String json) {
            progressDialog.dismiss();
            // An empty body does nothing beyond closing the dialog.
            if (!TextUtils.isEmpty(json)) {
                UserInfoEntity infoEntity = JsonConverter.getInstance().fromJson(json, UserInfoEntity.class);
                if (infoEntity.isSuccess()) {
                    // A successful reply without netease data shows loginNeteaseFail instead of
                    // logging in.
                    if (infoEntity.getData().getNetease() != null) {
                        LoginNetease.loginNeteaseView(activity, infoEntity, mRootView);
                    } else {
                        showFail(loginNeteaseFail);
                    }
                } else {
                    // The USER_NO_REGISTER code means the platform account has no user yet, so the
                    // origin type and id move on to phone binding and this screen closes; any
                    // other error shows the server's message.
                    if (infoEntity.getError().getCode() == Urls.USER_NO_REGISTER) {
                        //跳转绑定手机页面
                        BindingPhoneActivity.start(activity, originType, originUserId);
                        finish();
                    } else {
                        showFail(infoEntity.getError().getMessage());
                    }
                }
            }
        }

        @Override
        public void onFailure(Request request, IOException e) {
            progressDialog.dismiss();
            showError(e, mRootView);
        }

        @Override
        public void onServerFailure(int statusCode, String json) {
            progressDialog.dismiss();
            // The raw response body is shown as the failure text.
            showFail(json);

        }

    };

}
