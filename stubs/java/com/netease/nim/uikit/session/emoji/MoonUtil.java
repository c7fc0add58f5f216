package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Stand-in for the NetEase IM UI kit's MoonUtil: shows the text with its web links made clickable.
 * The stand-in has no emoji images, so emoji codes stay as text.
 */
public class MoonUtil {

    public static void identifyFaceExpressionAndATagsAndLinks(Context context, TextView textView, String value, int align) {
        textView.setText(value);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
