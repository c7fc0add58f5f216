/*
 * Process-wide static holders for the IM account and notification config. Nothing is persisted, so
 * both revert on process restart.
 */
package love.yipai.yp.netease;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * In-memory IM state: the NIM account logged in and the default status-bar notification config.
 */
public class DemoCache {

    /**
     * Null until setAccount is called, and LogoutHelper sets it back to null.
     */
    private static String account;

    /**
     * getNotificationConfig hands out this same instance, so a caller that changes it changes the
     * shared config.
     */
    private static StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }
}
