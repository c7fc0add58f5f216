/*
 * Persists string lists as JSON text via Gson in one private SharedPreferences file. getList
 * parses what putList wrote.
 */
package love.yipai.yp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表（如已约过的需求、样片 id）以 JSON 数组存于 SharedPreferences
 */
public class SharedPrefUtils {

    private static final String PREF_NAME = "shared_pref_utils";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存的原文；没有时为 ""
     */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    /**
     * 没有保存过时返回空列表（可以直接 add）
     */
    public static List<String> getList(Context context, String key) {
        // Gson returns null for the empty default and for a stored "null", hence the fallback. The
        // anonymous TypeToken keeps the ArrayList<String> element type. The returned list is a
        // fresh copy, so changes persist only through putList.
        List<String> list = new Gson().fromJson(getString(context, key), new TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public static void putList(Context context, String key, List<String> list) {
        preferences(context).edit().putString(key, new Gson().toJson(list)).apply();
    }
}
