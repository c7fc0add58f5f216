/*
 * Computes the crop rectangle for a photo. It takes the largest box of the wanted ratio that fits,
 * centres it on the photo's crop centre, then slides it back inside the edges. CropRect holds the
 * immutable result.
 */
package love.yipai.yp.util;

import love.yipai.yp.entity.PhotoInfo;

/**
 * 按照片的裁剪中心和宽高比算出七牛裁剪区域
 */
public class ImageCropHelper {

    /**
     * 宽高比为 ratio（宽 / 高）的最大区域，尽量以 center 为中心，不超出照片
     */
    public static CropRect computeCrop(PhotoInfo photo, float ratio) {
        int photoWidth = photo.getWidth();
        int photoHeight = photo.getHeight();
        int width = photoWidth;
        int height = Math.round(photoWidth / ratio);
        // Example: a 4000×3000 photo at ratio 1.0 first gives a height of 4000, which is too tall,
        // so the box becomes 3000×3000.
        if (height > photoHeight) {
            height = photoHeight;
            width = Math.round(photoHeight * ratio);
        }
        // Continuing the example: a centre x of 1000 gives 1000 − 1500 = −500, which clamps to 0.
        // The largest allowed offset is the spare width, here 1000.
        int x = clamp(photo.getCenter().getX() - width / 2, photoWidth - width);
        int y = clamp(photo.getCenter().getY() - height / 2, photoHeight - height);
        return new CropRect(x, y, width, height);
    }

    private static int clamp(int value, int max) {
        // Applying min first and max last makes 0 win when max is below 0.
        return Math.max(0, Math.min(value, max));
    }

    public static class CropRect {
        private final int x;
        private final int y;
        private final int width;
        private final int height;

        CropRect(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
