package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng social's UMShareAPI: sign-in reaches no platform. doOauthVerify answers
 * cancel, on the main thread, unless a test has set the platform user with setOauthUser; then it
 * completes with that user's data (e.g. "openid" or "uid").
 */
public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> oauthUsers = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /** For tests: the user data doOauthVerify returns for platform (null: cancel again). */
    public static void setOauthUser(SHARE_MEDIA platform, Map<String, String> data) {
        oauthUsers.put(platform, data);
    }

    /**
     * The activity is ignored and onError is never called; Umeng's sign-in opens the platform's
     * app or page and can fail.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = oauthUsers.get(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    listener.onComplete(platform, ACTION_AUTHORIZE, data);
                } else {
                    listener.onCancel(platform, ACTION_AUTHORIZE);
                }
            }
        });
    }

    /** No platform screen was opened, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
