package com.netease.nim.uikit.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Stand-in for the NetEase IM UI kit's MPermission: asks the system for the given permissions with
 * the given request code.
 */
public class MPermission {
    private final Activity activity;
    private int requestCode;
    private String[] permissions;

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request() {
        // This always asks the system, while the kit's version asks only for permissions not yet
        // granted.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
