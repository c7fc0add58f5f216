/*
 * A small wrapper over one private SharedPreferences file. Each getInstance call makes a new
 * wrapper, but all of them read and write the same file, so keys are shared across the app.
 */
package love.yipai.yp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 输入中的文字草稿（需求内容、认证介绍）与时间戳，存于 SharedPreferences
 */
public class ContentStore {

    private static final String PREF_NAME = "content_store";

    private final SharedPreferences preferences;

    private ContentStore(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static ContentStore getInstance(Context context) {
        return new ContentStore(context);
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes the file in the background, so a read straight
        // after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
