/*
 * Keeps the user's IM notification settings in the "Demo.user" SharedPreferences file, apart from
 * the "Demo" file that Preferences writes. The status-bar config is stored as a fastjson string.
 * Each read parses it into a new object, so edits to a returned config are lost until passed back
 * to setStatusConfig.
 */
package love.yipai.yp.netease.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's NIM settings: the message notification toggle (on by default) and the status-bar
 * notification config (null until one is saved).
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        // Defaults to true when the key was never written. This class has no setter for it.
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        // Returns null when nothing was saved, so callers need their own fallback config.
        return json == null ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // Storing null through putString removes the key, after which getStatusConfig returns null
        // again.
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, config == null ? null : JSON.toJSONString(config));
        editor.apply();
    }

    private static SharedPreferences getSharedPreferences() {
        return NimUIKit.getContext().getSharedPreferences("Demo.user", Context.MODE_PRIVATE);
    }
}
