/*
 * Holds process-wide login, third-party binding and followed-user state in public static fields
 * that any screen reads or writes directly. The nested App is the Application entry point, and its
 * onCreate stores itself in instance. Until then, getInstance returns null and the screen-size
 * helpers fail. Token and user id are read from userInfo rather than from the token and userId
 * fields. The follow list changes through the helper methods below.
 */
package love.yipai.yp.application;

import android.app.Application;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.BuildConfig;
import love.yipai.yp.entity.UserInfoEntity;
import love.yipai.yp.util.ListenerRegistry;

/**
 * 全局状态（登录用户等）。应用入口是嵌套类 MyApplication.App（清单里的 android:name）:
 * MyApplication 本身不能继承 Application，因为 Context 已有实例方法 getUserId()，与这里的静态 getUserId() 冲突。
 * 登录标志 initialized、isLogin、isLoggedIn、isInitialized 指同一件事，loginUser 与 userInfo 是同一个用户:
 * 登录成功与注销时一起设置（UserPrefs.onLoginSuccess / logout）。
 */
public class MyApplication {

    private static Application instance;

    public static UserInfoEntity.DataBean userInfo;
    public static UserInfoEntity.DataBean loginUser;

    public static boolean initialized;
    public static boolean isLogin;
    public static boolean isLoggedIn;
    public static boolean isInitialized;

    public static String token;
    public static String userId;

    // 第三方登录待绑定的 originType / originUserId
    public static String originType;
    public static String originUserId;

    // 已关注的用户
    public static List<String> followUserIds;

    public static ListenerRegistry appInitializer;

    public static class App extends Application {

        @Override
        public void onCreate() {
            super.onCreate();
            // This must run before anything calls getInstance or metrics(), because both read this
            // field.
            instance = this;
            // 友盟统计（各页面 onResume/onPause 上报）
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            // 云信消息里的图片用 Fresco 的 SimpleDraweeView
            Fresco.initialize(this);
            // 上次的登录由 MainActivity 恢复（BaseMainActivity.initLoginState 与云信自动登录）
        }
    }

    public static Application getInstance() {
        return instance;
    }

    // 未登录时为 ""（调用方直接对结果 equals）
    public static String getToken() {
        return userInfo == null ? "" : userInfo.getToken();
    }

    public static String getUserId() {
        // This follows the same rule as getToken: it returns an empty string with no user, and
        // otherwise reads from userInfo rather than from the userId field.
        return userInfo == null ? "" : userInfo.getUserId();
    }

    /**
     * Stores a copy, so later changes to the caller's list don't show here. A null argument throws
     * NullPointerException from the ArrayList constructor.
     */
    public static void setFollowUserIds(List<String> userIds) {
        followUserIds = new ArrayList<>(userIds);
    }

    /**
     * Null is the same state as before any list was set, and addFollowUserId then starts a fresh
     * empty list.
     */
    public static void clearFollowUserIds() {
        followUserIds = null;
    }

    /**
     * Creates the list on first use and skips ids already present, so adding the same id twice
     * leaves one entry.
     */
    public static void addFollowUserId(String userId) {
        if (followUserIds == null) {
            followUserIds = new ArrayList<>();
        }
        if (!followUserIds.contains(userId)) {
            followUserIds.add(userId);
        }
    }

    public static void removeFollowUserId(String userId) {
        if (followUserIds != null) {
            // userId is a String, so this calls remove(Object) and drops the first equal entry,
            // not an index. Nothing happens while the list is null.
            followUserIds.remove(userId);
        }
    }

    /**
     * 渠道名
     */
    public static String getAppSetting() {
        // The value is fixed when the app is built, not read at run time.
        return BuildConfig.FLAVOR;
    }

    /**
     * 版本名，如 "4.9"
     */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * Reads the Application's resources, so it throws NullPointerException if called before
     * App.onCreate has set instance.
     */
    private static DisplayMetrics metrics() {
        return instance.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
