/*
 * Reports and clears the app's cache. It sums and empties the internal cache directory and, when
 * present, the external one, all through ImageCache helpers.
 */
package love.yipai.yp.util;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存（内部与外部缓存目录，含图片缓存）的大小与清理
 */
public class CacheUtil {

    /**
     * 如 "12.34MB"
     */
    public static String getCacheSize(Context context) throws Exception {
        long size = ImageCache.getDirSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage isn't available, and that
        // directory is then skipped.
        if (external != null) {
            size += ImageCache.getDirSize(external);
        }
        return ImageCache.formatSize(size);
    }

    /**
     * 删除缓存目录下的所有内容（保留目录本身），并清掉图片内存缓存
     */
    public static void clearCache(Context context) {
        ImageCache.deleteRecursively(context.getCacheDir().getAbsolutePath(), false);
        File external = context.getExternalCacheDir();
        if (external != null) {
            ImageCache.deleteRecursively(external.getAbsolutePath(), false);
        }
        // Disk files are removed first, then the in-memory images held by ImageCache.
        ImageCache.clearMemoryCache();
    }
}
