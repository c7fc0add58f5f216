/*
 * Static pass-through to MobclickAgent page tracking; callers pair onPageStart and onPageEnd with
 * the same page name.
 */
package love.yipai.yp.utils;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面统计（友盟）
 */
public class DataCollectUtil {

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }
}
