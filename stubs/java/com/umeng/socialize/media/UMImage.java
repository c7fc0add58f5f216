package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng social's UMImage: the image (by URL) that goes with a share.
 */
public class UMImage {

    /**
     * Context and URL are dropped; Umeng's UMImage keeps the image for the share.
     */
    public UMImage(Context context, String url) {
    }
}
