/*
 * Image helpers for upload. readPictureDegree gives the EXIF rotation that rotateBitmap applies,
 * and divide and computeAspectRatio round ratios with BigDecimal. compressBitmap picks PNG or JPEG
 * from the source path, and saveBitmap writes those bytes into the app cache directory.
 */
package love.yipai.yp.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import love.yipai.yp.application.MyApplication;

/**
 * 图片工具：旋转角度、比例、压缩与保存
 */
public class BitmapUtils {

    /**
     * 照片 EXIF 里记录的旋转角度（0、90、180、270）；读不出时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees; flips, transposes and a missing tag
            // all fall through to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 顺时针旋转 degree 度，返回新图并回收原图
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the same object, for example at 0 degrees, so the source is
        // only recycled when a new bitmap was made. After this call the caller must use only the
        // return value.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * a / b，四舍五入保留 scale 位小数
     */
    public static float divide(int a, int b, int scale) {
        // Example: 1920 / 1080 at scale 2 is 1.777…, which rounds half up to 1.78. A b of 0 throws
        // ArithmeticException.
        return new BigDecimal(a).divide(new BigDecimal(b), scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 宽高比 width / height，保留 scale 位小数
     */
    public static float computeAspectRatio(int width, int height, int scale) {
        return divide(width, height, scale);
    }

    /**
     * 按原文件的格式（.png 为 PNG，其余 JPEG）压缩成字节
     */
    public static byte[] compressBitmap(Bitmap bitmap, String path, String name) throws IOException {
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 applies to JPEG; PNG is lossless and ignores it.
        bitmap.compress(format, 90, out);
        out.close();
        return out.toByteArray();
    }

    /**
     * 压缩后存到缓存目录下名为 name 的文件
     */
    public static File saveBitmap(Bitmap bitmap, String path, String name) throws IOException {
        // An existing cache file with the same name is overwritten.
        File file = new File(MyApplication.getInstance().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The finally block closes the stream even when compression throws.
        try {
            out.write(compressBitmap(bitmap, path, name));
        } finally {
            out.close();
        }
        return file;
    }
}
