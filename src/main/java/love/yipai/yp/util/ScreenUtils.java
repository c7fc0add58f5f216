/*
 * Static lookups for screen metrics, build and device details and the signed-in user. They all
 * resolve through the application context from MyApplication.getInstance, so they work without an
 * activity once the application object exists. Each call reads fresh values and nothing is cached.
 */
package love.yipai.yp.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import love.yipai.yp.BuildConfig;
import love.yipai.yp.application.MyApplication;

/**
 * 屏幕尺寸与设备、版本、登录信息
 */
public class ScreenUtils {

    private static Context context() {
        return MyApplication.getInstance();
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = context().getResources();
        // Looks up the platform's own dimension by name. getIdentifier returns 0 when none exists,
        // which gives a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 版本名，如 "4.9"
     */
    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME;
    }

    /**
     * 手机品牌，如 "samsung"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 手机型号
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * 系统，如 "android 8.1.0"
     */
    public static String getOp() {
        return "android " + Build.VERSION.RELEASE;
    }

    /**
     * 运营商名称（无 SIM 卡时为 ""）
     */
    public static String getOperatorType() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager also gives "".
        return tm == null ? "" : tm.getSimOperatorName();
    }

    public static String getDeviceId() {
        // ANDROID_ID from the secure settings, not a telephony identifier.
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 保存的登录用户的 token 与 id
     */
    public static String getToken() {
        // Reads the saved user info from UserPrefs on every call.
        return UserPrefs.getUserInfo(context()).getToken();
    }

    public static String getUserId() {
        return UserPrefs.getUserInfo(context()).getUserId();
    }
}
