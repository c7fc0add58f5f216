package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng social's ShareAction: no platform is reached; share() records the share (its
 * platform and link, read with getShared()) and tells the listener, on the main thread, that it
 * started and went through.
 */
public class ShareAction {
    private static final List<ShareAction> shared = new ArrayList<>();

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String targetUrl;

    public ShareAction(Activity activity) {
    }

    /** Every share made in this process, oldest first. */
    public static List<ShareAction> getShared() {
        return shared;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Title, text and image are dropped here, while Umeng's ShareAction sends them on to the
     * platform.
     */
    public ShareAction withTitle(String title) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        shared.add(this);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always reports success; it never calls onError or onCancel as Umeng can.
                callback.onStart(platform);
                callback.onResult(platform);
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
