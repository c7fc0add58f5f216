package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for Umeng social's Weibo share callback screen: a plain Activity (the stand-in opens
 * no Weibo client, so nothing calls back here).
 */
public class WBShareCallBackActivity extends Activity {
}
