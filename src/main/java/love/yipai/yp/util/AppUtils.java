/*
 * Static helpers used across screens: dp-to-pixel and grid sizing from display metrics,
 * fen-to-yuan price strings, link parsing, keyboard and clipboard calls, and photo preparation for
 * upload. loadScaledBitmap works in two passes: it reads the bounds first, then decodes with a
 * power-of-two sample size. Its one-argument form fixes the limit at MAX_UPLOAD_SIZE, and
 * createImageFileName gives each upload a fresh name.
 */
package love.yipai.yp.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import love.yipai.yp.widget.photoselector.model.PhotoItem;

/**
 * 通用工具：尺寸换算、价格格式、链接解析、键盘、待上传照片
 */
public class AppUtils {

    // 上传前解码照片时长边的上限（像素）
    private static final int MAX_UPLOAD_SIZE = 1920;

    public static int dpToPx(int dp, Context context) {
        return dipToPixels(dp, context);
    }

    public static int dipToPixels(float dp, Context context) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 三列等宽格子的边长：屏幕宽减去 marginRes 后按列均分
     */
    public static int calcItemWidth(Activity activity, int marginRes, int columns) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Integer division drops the remainder: a 1080 px screen with a 30 px margin and 3 columns
        // gives 350.
        return (screenWidth - activity.getResources().getDimensionPixelSize(marginRes)) / columns;
    }

    /**
     * 分转元，去掉多余的 0：12850 → "128.5"，10000 → "100"
     */
    public static String formatPriceFen(int fen) {
        // toPlainString keeps exponent form out of the text: 10000 becomes 100.00, which strips to
        // 1E+2 and prints as "100".
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 分转元，保留两位小数：12850 → "128.50"
     */
    public static String formatDecimal(int fen) {
        // Unlike formatPriceFen this goes through a double, and it always prints two decimals: 5
        // gives "0.05".
        return new DecimalFormat("0.00").format(fen / 100.0);
    }

    /**
     * 路径或链接最后一个 "/" 之后的部分，如 "link://user/123" → "123"
     */
    public static String getFileNameFromPath(String path) {
        // With no "/" lastIndexOf gives -1, so the whole string comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 链接 "?" 之后的参数，值按 UTF-8 解码
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        int index = url.indexOf('?');
        if (index < 0) {
            return params;
        }
        for (String pair : url.substring(index + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pairs with no "=" or an empty key. A repeated key keeps its last value,
            // and keys are not decoded.
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused there is no window token to pass, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyToClipboard(Activity activity, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void openUrlInBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * 重新复位选择器返回的照片的状态（未上传、未移除、进度 0）
     */
    public static void resetItemStates(ArrayList<PhotoItem> items) {
        // Fields are reset in place on the caller's own objects.
        for (PhotoItem item : items) {
            item.setRemoved(false);
            item.setUploading(false);
            item.setUploaded(false);
            item.setProgress(0);
        }
    }

    /**
     * 解码待上传的照片，长边超过 MAX_UPLOAD_SIZE 时按 2 的幂缩小；解不出时返回 null
     */
    public static Bitmap loadScaledBitmap(String path) {
        return loadScaledBitmap(path, MAX_UPLOAD_SIZE);
    }

    /**
     * 解码图片，长边超过 maxSize 时按 2 的幂缩小；解不出时返回 null
     */
    public static Bitmap loadScaledBitmap(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight. If the file can't be read they stay
        // negative, the loop never runs, and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example with maxSize 1920: a 4000×3000 photo tests 4000, then 2000, then 1000, so it
        // stops at sample size 4 and the result is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 新照片在七牛上的 key（也是它的 url），每次不同
     */
    public static String createImageFileName() {
        // A random UUID without dashes gives 32 hex characters, followed by ".jpg".
        return UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }
}
