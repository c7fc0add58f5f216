package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * Stand-in for the NetEase IM UI kit's ScreenUtil: dp to pixels on this screen.
 */
public class ScreenUtil {

    public static int dip2px(float dipValue) {
        return (int) (dipValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
