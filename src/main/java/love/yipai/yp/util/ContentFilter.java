/*
 * Validates user text. The regex checks are compiled once and must match the whole string, while
 * isIllegal loads the stored banned-word list on every call and tests plain substrings.
 */
package love.yipai.yp.util;

import android.content.Context;

import java.util.List;
import java.util.regex.Pattern;

import love.yipai.yp.config.Constants;

/**
 * 输入检查：违禁词、手机号、邮箱、身份证号。
 * 违禁词是服务端下发（GET /v1/bannedWords）后存在 PreferenceStore 的 Constants.BANNED_WORDS_LIST
 * 下的字符串列表；没有存过时不拦截。
 */
public class ContentFilter {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Requires a local part of word characters, dots, plus and minus signs, and a domain with at
     * least one dot.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * 含有任一违禁词
     */
    @SuppressWarnings("unchecked")
    public static boolean isIllegal(String text, Context context) {
        List<String> words = (List<String>) PreferenceStore.getInstance(context).getObject(Constants.BANNED_WORDS_LIST);
        if (words == null) {
            return false;
        }
        for (String word : words) {
            // Skipping null and empty words matters, because every text contains "". Matching is
            // case-sensitive: "abc" hits "xxabcxx" but not "ABC".
            if (word != null && word.length() > 0 && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobileNumber(String text) {
        return MOBILE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }

    /**
     * 15 位或 18 位（末位可为 X）身份证号
     */
    public static boolean isIdCardNumber(String text) {
        return ID_CARD.matcher(text).matches();
    }
}
