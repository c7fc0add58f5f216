/*
 * Clears the photographer-verify draft by setting five keys in PreferenceStore and the intro text
 * in ContentStore to empty strings, so a full reset has to touch both stores.
 */
package love.yipai.yp.util;

import android.content.Context;

import love.yipai.yp.config.Constants;

/**
 * 清空摄影师认证的草稿（照片、器材、地区、介绍）。写空串而不删键，与发布需求草稿的清空方式一致。
 */
public class VerifyPrefsCleaner {

    public static void resetVerifyPrefs(Context context) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.putString(Constants.VERIFY_PHOTO_LIST, "");
        store.putString(Constants.VERIFY_SELECT_CAMERA, "");
        store.putString(Constants.VERIFY_SELECT_LENS, "");
        store.putString(Constants.VERIFY_AREA, "");
        store.putString(Constants.VERIFY_AREA_ID, "");
        ContentStore.getInstance(context).putString(Constants.VERIFY_INTRO, "");
    }
}
