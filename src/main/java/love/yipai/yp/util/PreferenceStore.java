/*
 * Key-value storage over one private SharedPreferences file. Strings are stored as given.
 * Serializable objects are written with ObjectOutputStream, Base64-encoded without line breaks and
 * stored as strings, and getObject reverses both steps. Each getInstance call makes a new wrapper
 * over the same file.
 */
package love.yipai.yp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 草稿与缓存数据（认证、发布需求、分享文案、违禁词等）存于 SharedPreferences。
 * 字符串原样保存；对象经 Java 序列化后以 Base64 保存，读不出（如被写成空串）时 getObject 返回 null。
 */
public class PreferenceStore {

    private static final String PREF_NAME = "preference_store";

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * A String argument picks the more specific String overload and is stored raw, so getObject on
     * that key fails to decode and returns null. If serialization throws, the error is printed and
     * the old value stays.
     */
    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public Object getObject(String key) {
        String value = getString(key);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure returns null instead of throwing, whether bad Base64, a broken stream or
            // a missing class.
            return null;
        }
    }
}
