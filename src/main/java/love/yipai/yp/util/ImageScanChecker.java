/*
 * Looks for a QR code in a local image with ZXing. It decodes a downscaled bitmap, copies its ARGB
 * pixels into an array, frees the bitmap, then runs QRCodeReader on a hybrid-binarized luminance
 * source.
 */
package love.yipai.yp.util;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 检查本地图片里是否有二维码（不允许上传二维码图片）
 */
public class ImageScanChecker {

    // 解码前把图片缩到长边不超过这个像素数
    private static final int MAX_SIZE = 800;

    /**
     * 图片中的二维码；没有二维码或图片解不出时返回 null
     */
    public static Result decodeQrCode(String path) {
        // Power-of-two sampling keeps the long side at most 800, so an image larger than that
        // comes out between 401 and 800 pixels on its long side.
        Bitmap bitmap = AppUtils.loadScaledBitmap(path, MAX_SIZE);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        bitmap.recycle();
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }
}
