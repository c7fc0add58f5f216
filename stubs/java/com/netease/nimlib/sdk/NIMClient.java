package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

/**
 * Stand-in for the NetEase IM SDK's NIMClient: hands out the services, which talk to the
 * in-memory server NimServer, and keeps the notification settings the app passes in (the
 * stand-in shows no notifications).
 */
public class NIMClient {
    private static final AuthService AUTH_SERVICE = new AuthService();
    private static final MsgService MSG_SERVICE = new MsgService();
    private static final MsgServiceObserve MSG_SERVICE_OBSERVE = new MsgServiceObserve();

    private static boolean notificationOn = true;
    private static StatusBarNotificationConfig notificationConfig;

    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) {
            return clazz.cast(AUTH_SERVICE);
        }
        if (clazz == MsgService.class) {
            return clazz.cast(MSG_SERVICE);
        }
        if (clazz == MsgServiceObserve.class) {
            return clazz.cast(MSG_SERVICE_OBSERVE);
        }
        throw new IllegalArgumentException("no such service in the IM stand-in: " + clazz.getName());
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }
}
