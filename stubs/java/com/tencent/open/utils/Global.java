package com.tencent.open.utils;

import android.app.ActivityThread;

/**
 * Stand-in for the Tencent open SDK's Global: only the package name of the running app.
 */
public class Global {

    public static String getPackageName() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
