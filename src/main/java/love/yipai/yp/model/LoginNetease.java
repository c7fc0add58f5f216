/*
 * Logs the app user into the NIM instant-messaging SDK with an account id and token taken from the
 * app's user info. On success it records the account, saves the credentials, applies notification
 * and status-bar settings and starts an asynchronous cache build. Three entry points share that
 * success path and differ in what follows: loginNeteaseView stores VIP and free-chat data and
 * finishes the activity, autoLogin uses stored user info and reacts to certain failure codes, and
 * loginNeteaseToChat opens MainActivity. The static loginRequest holds the pending login future,
 * and each login callback clears it through onLoginDone. createConcatsView validates an account
 * and hands it to queryView, which looks up the remote profile before opening a one-to-one
 * session.
 */
package love.yipai.yp.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.permission.MPermission;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import love.yipai.yp.R;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.netease.DemoCache;
import love.yipai.yp.netease.config.preference.Preferences;
import love.yipai.yp.netease.config.preference.UserPreferences;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.netease.session.SessionHelper;
import love.yipai.yp.util.ToastUtils;
import love.yipai.yp.util.UserPrefs;

public class LoginNetease {
    private static final String KICK_OUT = "KICK_OUT";
    /**
     * Future of the most recent login call; each entry point overwrites it, and every success,
     * failure or exception callback sets it back to null.
     */
    private static AbortableFuture<LoginInfo> loginRequest;

    /**
     * 基础权限申请
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 110;

    private static void onLoginDone() {
        loginRequest = null;
    }

    /**
     * Persists the account and token that the SDK has just accepted, through Preferences.
     */
    private static void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Asks for storage read and write permissions under request code 110; callers start the login
     * straight after this call, not from its result.
     */
    private static void requestBasicPermission(Activity activity) {
        MPermission.with(activity)
                .addRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .request();
    }

    /**
     * 网易在线登录
     */
    public static void loginNeteaseView(final Activity context, final UserInfoEntity userInfo, View view) {
        // 申请权限
        requestBasicPermission(context);

        // Requires getData(), its netease object and that object's info to be non-null; unlike
        // autoLogin, this method does not check them first.
        final String account = userInfo.getData().getNetease().getInfo().getAccid();
        final String token = userInfo.getData().getNetease().getInfo().getToken();

        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        // The SDK reports back through exactly one of the three overrides below.
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LoginNetease.onLoginDone();

                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰配置
                if (UserPreferences.getStatusConfig() == null) {
                    // The first time no status config is stored, DemoCache's notification config
                    // is saved so the update below has a stored value to apply.
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();

                // Runs after the SDK setup above, so the app-side login state is written only once
                // the IM login has succeeded.
                UserPrefs.onLoginSuccess(context, userInfo);
                if (userInfo.getData() != null) {
                    //更新VIP的信息
                    UserPrefs.setVip(context, userInfo.getData().isVip());
                    UserPrefs.saveVipExpireTime(context, userInfo.getData().getVipExpireDay());

                    //保存作者的剩余聊天条数
                    UserPrefs.saveFreeChatTimesModel(context, userInfo.getData().getFreeChatTimes4model());
                    //保存非作者的剩余聊天条数
                    UserPrefs.saveFreeChatTimesOthers(context, userInfo.getData().getFreeChatTimes4others());
                }

                // The activity is finished only after all preferences have been written.
                context.finish();
            }

            @Override
            public void onFailed(int code) {
                // The failure code is not inspected here; every failure shows the same red
                // reminder.
                ToastUtils.showRemindRed(context, context.getResources().getString(R.string.netease_login_fail));
                LoginNetease.onLoginDone();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showRemindRed(context, context.getResources().getString(R.string.netease_login_fail));
                LoginNetease.onLoginDone();
            }
        });
    }

    public static void autoLogin(final Activity context) {
        // Works only from locally stored user info and requests no permissions.
        UserInfoEntity.DataBean userInfo = UserPrefs.getUserInfo(context);

        // Without stored netease info the method returns silently, no login is attempted and
        // loginRequest keeps its previous value.
        if (userInfo == null || userInfo.getNetease() == null
                || userInfo.getNetease().getInfo() == null) {
            return;
        }

        final String account = userInfo.getNetease().getInfo().getAccid();
        final String token = userInfo.getNetease().getInfo().getToken();

        // An empty account or token also skips the login.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return;
        }

        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LoginNetease.onLoginDone();

                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰配置
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();
            }

            @Override
            public void onFailed(int code) {
                // Cleared before the retry below, so the retry's new future is the one left in the
                // field.
                LoginNetease.onLoginDone();

                // Code 408 calls autoLogin again with the same activity, and this repeats for as
                // long as 408 comes back.
                if (code == 408) {
                    autoLogin(context);
                } else if (code == 302 || code == 404) {
                    // Codes 302 and 404 log the user out locally; any other code only clears
                    // loginRequest.
                    UserPrefs.logout(context);

                    // The toast is skipped when the activity is already finishing.
                    if (context != null && !context.isFinishing()) {
                        Toast.makeText(context, R.string.netease_login_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception shows a long toast but, unlike 302 or 404, does not log out.
                LoginNetease.onLoginDone();

                if (context != null && !context.isFinishing()) {
                    Toast.makeText(context, R.string.netease_login_fail, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 网易在线登录
     */
    public static void loginNeteaseToChat(final Activity context, final UserInfoEntity.DataBean dataBean) {
        // 申请权限
        requestBasicPermission(context);

        // Same precondition as loginNeteaseView: dataBean, its netease object and its info must be
        // non-null.
        final String account = dataBean.getNetease().getInfo().getAccid();
        final String token = dataBean.getNetease().getInfo().getToken();

        // 登录
        loginRequest = NIMClient.getService(AuthService.class).login(new LoginInfo(account, token));
        loginRequest.setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LoginNetease.onLoginDone();

                DemoCache.setAccount(account);
                saveLoginInfo(account, token);

                // 初始化消息提醒配置
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

                // 初始化免打扰配置
                if (UserPreferences.getStatusConfig() == null) {
                    UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
                }
                NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

                // 构建缓存
                DataCacheManager.buildDataCacheAsync();

                // Starts MainActivity with a null second argument and, unlike loginNeteaseView,
                // does not finish the calling activity.
                MainActivity.start(context, null);
            }

            @Override
            public void onFailed(int code) {
                // Failure and exception differ only in toast length, short here and long below.
                LoginNetease.onLoginDone();

                if (context != null && !context.isFinishing()) {
                    Toast.makeText(context, R.string.netease_login_fail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                LoginNetease.onLoginDone();

                if (context != null && !context.isFinishing()) {
                    Toast.makeText(context, R.string.netease_login_fail, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 查询用户信息
     */
    // check registered or not
    public static void createConcatsView(final Context context, final String account, View view) {
        // An empty account stops here with a toast, before any dialog or network call.
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(context, R.string.not_allow_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // Looking up the account that is already logged in is refused with a tip.
        if (account.equals(DemoCache.getAccount())) {
            Toast.makeText(context, R.string.add_friend_self_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        queryView(context, account, view);
    }

    private static void queryView(final Context context, String account, View view) {
        // Shown before the remote lookup; each of the three callbacks dismisses it first.
        DialogMaker.showProgressDialog(context, null, false);
        // The lookup and the session both use the lowercased account, e.g. "UserA" is queried and
        // opened as "usera".
        account = account.toLowerCase();
        // A final copy is needed because account is reassigned above and the anonymous callback
        // can only capture effectively final locals.
        final String id = account;
        NimUserInfoCache.getInstance().getUserInfoFromRemote(id, new RequestCallback<NimUserInfo>() {
            @Override
            public void onSuccess(NimUserInfo param) {
                DialogMaker.dismissProgressDialog();

                // A null result means the account was not found; otherwise a P2P session opens
                // with the lowercased id.
                if (param == null) {
                    ToastUtils.showRemindRed(context, context.getResources().getString(R.string.user_not_exsit));
                } else {
                    SessionHelper.startP2PSession(context, id);
                }
            }

            @Override
            public void onFailed(int code) {
                DialogMaker.dismissProgressDialog();
                if (context != null) {
                    // Code 408 shows the create_team_failed string; any other code shows the raw
                    // number, e.g. "on failed:404".
                    if (code == 408) {
                        ToastUtils.showRemindRed(context, context.getResources().getString(R.string.create_team_failed));
                    } else {
                        ToastUtils.showRemindRed(context, "on failed:" + code);
                    }
                }
            }

            @Override
            public void onException(Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (context != null) {
                    // Shows the exception's own message, e.g. "on exception:" followed by that
                    // text.
                    ToastUtils.showRemindRed(context, "on exception:" + exception.getMessage());
                }
            }
        });
    }
}
