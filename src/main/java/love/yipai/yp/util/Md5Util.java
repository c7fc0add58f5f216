/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the 16-byte digest as lowercase hex through
 * toHex.
 */
package love.yipai.yp.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5加密
 */
public class Md5Util {

    public static String md5(String text) {
        // 加密失败时返回原文
        String result = text;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // text must be non-null; a null text throws NullPointerException, which neither catch
            // below handles.
            md.update(text.getBytes("UTF-8"));
            result = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5", "NoSuchAlgorithmException");
        } catch (UnsupportedEncodingException e) {
            Log.e("MD5", "UnsupportedEncodingException");
        }
        return result;
    }

    /**
     * 把字节数组转换成十六进制字符串
     */
    private static String toHex(byte[] digest) {
        StringBuffer buffer = new StringBuffer();
        //把密文转换成十六进制的字符串形式
        for (byte f_digest : digest) {
            // Masking with 0xff turns a signed byte into 0..255, e.g. byte -1 becomes 255 and
            // prints "ff" rather than "ffffffff".
            int digestInt = f_digest & 0xff;
            String hexString = Integer.toHexString(digestInt);
            //小于2位补0
            if (hexString.length() < 2) {
                buffer.append(0);
            }
            buffer.append(hexString);
        }
        // Two characters per byte, so an MD5 digest always yields 32 characters.
        return buffer.toString();
    }

}
