package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Stand-in for Umeng social's SHARE_MEDIA: the platforms the app shares to and signs in with.
 */
public enum SHARE_MEDIA {
    GENERIC, SINA, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE;

    /**
     * Empty here; Umeng's SnsPlatform carries the platform's name and icon.
     */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform();
    }
}
