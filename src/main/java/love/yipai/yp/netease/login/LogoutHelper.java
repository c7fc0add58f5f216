/*
 * Logging out here only clears the account in DemoCache; saved preferences keep their values.
 */
package love.yipai.yp.netease.login;

import love.yipai.yp.netease.DemoCache;

/**
 * Clears the cached NIM account on logout.
 */
public class LogoutHelper {

    public static void logout() {
        DemoCache.setAccount(null);
    }
}
