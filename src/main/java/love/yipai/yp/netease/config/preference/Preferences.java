/*
 * Saves the IM account and token into the private "Demo" SharedPreferences file of the NimUIKit
 * context. Both setters go through saveString.
 */
package love.yipai.yp.netease.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.NimUIKit;

/**
 * Stores the NIM account and token of the last login (an empty token means none is saved).
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    /**
     * apply() updates the in-memory preferences at once and writes the file in the background, so
     * a crash right after may lose the write.
     */
    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Requires NimUIKit to already hold an application context; every read and write goes through
     * it.
     */
    private static SharedPreferences getSharedPreferences() {
        return NimUIKit.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
