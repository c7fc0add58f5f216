/*
 * Keeps the login session in SharedPreferences and in MyApplication's static fields, and handles
 * login, logout and being kicked off the NetEase IM service. saveLoginInfo fills the statics,
 * starts the follow-list and feed requests, then persists the login flag and user profile, which
 * readIsLogin and readUserInfo restore later. logOut clears the statics and both preference files,
 * signs out of IM and opens MainActivity. kickOut also resets the IM token and shows a
 * non-cancelable dialog naming the client type that took over. Other helpers store per-feed
 * timestamps and update preferences.
 */
package love.yipai.yp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.IOException;

import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.entity.FollowEntity;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.http.OkHttpClientManager;
import love.yipai.yp.netease.config.preference.Preferences;
import love.yipai.yp.netease.login.LogoutHelper;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.util.JsonHelper;

import okhttp3.Request;

public class LoginUtils {
    private static final String SP_USER_INFO = "userInfo";
    private static final String SP_LOGIN = "login";
    /**
     * Shared by getFollows and getFeedLatest for the network calls made after login.
     */
    private static UserModelImpl userModel = new UserModelImpl();
    /**
     * Keys read from each item of the latest-feed response.
     */
    static String TYPE_MESSAGE = "msg_content";
    static String TYPE_EXTRA = "extras";
    /**
     * Preference file names, each holding one feed timestamp; initTimestamp resets all three to 0.
     */
    public static String FILE_HOME = "file_home";
    public static String FILE_ATTENTION = "file_attention";
    public static String FILE_DISCOVER = "file_discover";
    /**
     * A single static dialog slot; showPopwindow reuses it, so only one kick-out dialog shows at a
     * time.
     */
    private static AlertDialog dialog = null;


    /**
     * 保存用户信息
     */
    public static void saveUserInfo(Context context, UserInfoEntity.DataBean user) {
        SharedPreferences sp = context.getSharedPreferences(SP_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userId", user.getUserId());
        editor.putString("userName", user.getUserName());
        editor.putString("nickName", user.getNickName());
        editor.putString("portraitUrl", user.getPortraitUrl());
        editor.putString("sex", user.getSex());
        editor.putString("introduce", user.getIntroduce());
        editor.putString("userType", user.getUserType());
        editor.putString("areaId", user.getAreaId());
        editor.putString("areaName", user.getAreaName());
        editor.putInt("samplePhotoCNT", user.getSamplePhotoCNT());
        editor.putString("token", user.getToken());
        // NetEase fields are written only when present; otherwise values from an earlier save stay
        // in the file.
        if (user.getNetease() != null) {
            editor.putInt("code", user.getNetease().getCode());
            editor.putString("name", user.getNetease().getInfo().getName());
            editor.putString("accid", user.getNetease().getInfo().getAccid());
            editor.putString("neteaseToken", user.getNetease().getInfo().getToken());
        }
        // commit writes synchronously, so the values are on disk before this method returns.
        editor.commit();
    }

    /**
     * 读取用户信息
     */
    public static UserInfoEntity.DataBean readUserInfo(Context context) {
        // Always returns a fully built user with nested NetEase beans. Missing keys read as empty
        // strings or 0, so callers get a non-null object even when nothing was saved.
        UserInfoEntity.DataBean user = new UserInfoEntity.DataBean();
        UserInfoEntity.DataBean.NeteaseBean netease = new UserInfoEntity.DataBean.NeteaseBean();
        UserInfoEntity.DataBean.NeteaseBean.InfoBean info = new UserInfoEntity.DataBean.NeteaseBean.InfoBean();
        SharedPreferences sp = context.getSharedPreferences(SP_USER_INFO, Context.MODE_PRIVATE);
        user.setUserId(sp.getString("userId", ""));
        user.setUserName(sp.getString("userName", ""));
        user.setNickName(sp.getString("nickName", ""));
        user.setPortraitUrl(sp.getString("portraitUrl", ""));
        user.setSex(sp.getString("sex", ""));
        user.setIntroduce(sp.getString("introduce", ""));
        user.setUserType(sp.getString("userType", ""));
        user.setAreaId(sp.getString("areaId", ""));
        user.setAreaName(sp.getString("areaName", ""));
        user.setSamplePhotoCNT(sp.getInt("samplePhotoCNT", 0));
        user.setToken(sp.getString("token", ""));
        info.setAccid(sp.getString("accid", ""));
        info.setToken(sp.getString("neteaseToken", ""));
        info.setName(sp.getString("name", ""));
        netease.setCode(sp.getInt("code", 0));
        netease.setInfo(info);
        user.setNetease(netease);
        return user;
    }

    /**
     * 清除用户信息
     */
    public static void clearUserInfo(Context context, String file) {
        // Clears every key in the named file, so it serves the login flag file and the timestamp
        // files as well as the profile.
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 保存登录状态
     */
    public static void saveIsLogin(Context context, boolean isLogin) {

        SharedPreferences sp = context.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    /**
     * 读取登录状态
     */
    public static boolean readIsLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install reads as logged out.
        return sp.getBoolean("isLogin", false);
    }


    /**
     * 保存时间戳
     */
    public static void saveTimestamp(Context context, String fileName, long timestamp) {

        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("timestamp", timestamp);
        editor.commit();
    }

    /**
     * 读取时间戳
     */
    public static long readTimestamp(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, the same value initTimestamp writes.
        return sp.getLong("timestamp", 0);
    }

    /**
     * 初始化时间戳
     */
    public static void initTimestamp(Activity activity) {
        LoginUtils.saveTimestamp(activity, FILE_HOME, 0);
        LoginUtils.saveTimestamp(activity, FILE_DISCOVER, 0);
        LoginUtils.saveTimestamp(activity, FILE_ATTENTION, 0);
    }

    /**
     * 保存版本号
     */
    public static void saveVersionName(Context context, String versionName) {

        SharedPreferences sp = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("versionName", versionName);
        editor.commit();
    }

    /**
     * 读取是否强制更新
     */
    public static boolean readIsForceUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        // Defaults to true when the flag was never written; nothing in this class writes it.
        return sp.getBoolean("isForceUpdate", true);
    }

    /**
     * 读取版本号
     */
    public static String readVersionName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("update_pref", Context.MODE_PRIVATE);
        // Falls back to "0.1" when no version name was saved.
        return sp.getString("versionName", "0.1");
    }

    public static void saveLoginInfo(Activity activity, UserInfoEntity entity) {
        // entity.getData() must be non-null; the statics are set first so the requests below can
        // read the token.
        MyApplication.userInfo = entity.getData();
        MyApplication.token = entity.getData().getToken();
        MyApplication.userId = entity.getData().getUserId();
        MyApplication.isLogin = true;
        // Both requests run asynchronously, so the preferences below are written before they
        // answer.
        LoginUtils.getFollows();
        LoginUtils.getFeedLatest(activity);
        saveIsLogin(activity, true);
        saveUserInfo(activity, entity.getData());
    }

    public static void onParseIntent(Activity activity, boolean kickout) {
        if (kickout) {
            String clientType = "移动端";
            // The kicked client type picks a label: codes 0, 4, 16 and 32 have labels, and any
            // other value keeps the default mobile label.
            int loginType = NIMClient.getService(AuthService.class).getKickedClientType();
            switch (loginType) {
                case 0:
                    clientType = "移动端";
                    break;
                case 4:
                    clientType = "电脑端";
                    break;
                case 16:
                    clientType = "网页端";
                    break;
                case 32:
                    clientType = "服务端";
                    break;
                default:
                    break;
            }
            showPopwindow(activity, clientType);
        }
    }

    public static void showPopwindow(final Activity activity, String clientType) {
        // A new dialog is built only when none is showing, so a second call while one is up does
        // nothing.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setContentView(R.layout.layout_dialog_kickout);
            // The dialog cannot be cancelled, so the confirm button, through dimissPopWindow, is
            // the only way to close it.
            dialog.setCancelable(false);
            ((TextView) window.findViewById(R.id.alertContent)).setText(String.format(activity.getString(R.string.kickout_content), clientType));
            window.findViewById(R.id.alertConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dimissPopWindow();


                }
            });
        }
    }

    static void dimissPopWindow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public static void logOut(Activity activity) {
        MyApplication.userInfo = null;
        MyApplication.isLogin = false;
        MyApplication.userId = null;
        MyApplication.token = null;
        MyApplication.followUserIds = null;
        // Clears the login flag and profile files, but leaves the timestamp and update files as
        // they are.
        LoginUtils.clearUserInfo(activity, SP_LOGIN);
        LoginUtils.clearUserInfo(activity, SP_USER_INFO);
        LoginUtils.logOutNetease();
        // MainActivity is started only after all session state has been cleared.
        MainActivity.start(activity);

    }

    public static void logOutNetease() {
        // 清除状态并注销
        removeLoginState();
        NIMClient.getService(AuthService.class).logout();
    }

    private static void removeLoginState() {
        // Overwrites the stored IM token with an empty string.
        Preferences.saveUserToken("");
    }

    public static void kickOut(Activity activity, StatusCode code) {
        Preferences.saveUserToken("");
        // The status code only chooses the log message; both paths then run the same logout steps.
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        LogoutHelper.logout();
        logOut(activity);
        // The kicked dialog appears only after local state has been cleared.
        onParseIntent(activity, true);
    }

    private static void getFollows() {
        OkHttpClientManager.ResultCallback results = new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int code, String content) {
                FollowEntity followEntity = JsonHelper.getInstance().fromJson(content, FollowEntity.class);
                // Expects content to parse into a FollowEntity; on success, its ids replace the
                // shared follow list.
                if (followEntity.isSuccess()) {
                    MyApplication.followUserIds =followEntity.getData().getUserIds();
                }
            }

            @Override
            public void onFailure(Request request, IOException ioException) {

            }
        };
        userModel.getFollows(results);
    }

    private static void getFeedLatest(final Activity activity) {
        OkHttpClientManager.ResultCallback results = new OkHttpClientManager.ResultCallback() {
            @Override
            public void onResponse(int code, String content) {
                // Expects a JSON object whose "data" field is an array of items.
                JSONObject jsonObject = JSON.parseObject(content);
                content = jsonObject.getString(
                        "data");
                JSONArray array = JSON.parseArray(content);
                // The array is null when "data" is missing, and the loop then does nothing.
                for (int i = 0; array != null && i < array.size(); i++) {
                    // Items are broadcast only while MainActivity is in the foreground; otherwise
                    // they are skipped, not queued.
                    if (MainActivity.isForeground) {
                        JSONObject data = (JSONObject) array.get(i);
                        String msg = data.getString(TYPE_MESSAGE);
                        String extras = data.getString(TYPE_EXTRA);
                        Intent myIntent = new Intent(
                                "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
                        myIntent.putExtra("message", msg);
                        myIntent.putExtra("extras", extras);
                        activity.sendBroadcast(myIntent);
                    }

                }
                // Finishes the activity passed to saveLoginInfo once the response is processed,
                // whether or not anything was broadcast; a network failure leaves it open.
                activity.finish();
            }

            @Override
            public void onFailure(Request request, IOException ioException) {

            }

        };
        userModel.getFeedLatest(results);
    }
}
