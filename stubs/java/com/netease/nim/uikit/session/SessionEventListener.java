package com.netease.nim.uikit.session;

import android.content.Context;
import android.view.ViewParent;

/**
 * Stand-in for the NetEase IM UI kit's SessionEventListener: told when a text bubble is clicked.
 */
public interface SessionEventListener {

    void onContainerClicked(Context context, String text, ViewParent parent);
}
