/*
 * Measures, formats and clears the app's image caches: Glide's disk and memory caches, plus an
 * image_cache folder under the app's external cache directory. clearAll runs three independent
 * steps in turn. The disk clear moves to a new thread when called from the main thread, while the
 * memory clear acts only on the main thread. getCacheSize walks the folder recursively with
 * getDirSize and turns the byte total into text with formatSize. Every operation is static, so the
 * singleton holds no state of its own.
 */
package love.yipai.yp.util;

import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

import love.yipai.yp.application.MyApplication;

public class ImageCache {
    private static ImageCache instance;
    /**
     * Resolved once, when the class loads, so MyApplication must already have an instance by then.
     */
    private final static String cacheDir = MyApplication.getInstance().getExternalCacheDir() + "/image_cache";

    /**
     * @return the instance
     */
    public static ImageCache getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }


    /**
     * 清除图片磁盘缓存
     */
    public static void clearDiskCache() {
        try {
            // Glide's disk clearing has to run off the main thread, so a main-thread caller gets a
            // new thread and returns before clearing finishes; a caller on any other thread clears
            // synchronously.
            if(Looper.myLooper() == Looper.getMainLooper()){
                //new Thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(MyApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            }else{
                Glide.get(MyApplication.getInstance()).clearDiskCache();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @desc 清除图片内存缓存
     */
    public static void clearMemoryCache(){
        try {
            // Memory is cleared only from the main thread; called from any other thread, this
            // method does nothing.
            if(Looper.myLooper() == Looper.getMainLooper()){
                Glide.get(MyApplication.getInstance()).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 清除缓存
     *
     */
    public static void clearAll() {
        // The folder deletion below does not wait for a disk clear that was started on a
        // background thread.
        clearDiskCache();
        clearMemoryCache();
        // Passing true also removes the image_cache folder itself, once it is empty.
        ImageCache.deleteRecursively(cacheDir,true);
    }

    /**
     * 获取缓存大小
     *
     * @return CacheSize
     */
    public static String getCacheSize() {
        try {
            // Any failure yields an empty string instead of a size.
            return ImageCache.formatSize(ImageCache.getDirSize(new File(cacheDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 取得文件夹大小
     *
     * @param f 文件（夹）路径
     * @return 该文件（夹）大小
     * @throws Exception 错误
     */
    public static long getDirSize(File f) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable path, so that case and an
            // empty folder both count as 0; a file passed in directly is therefore not measured.
            File flist[] = f.listFiles();
            if (flist == null || flist.length == 0)
                return 0;
            for (File aFlist : flist) {
                if (aFlist.isDirectory()) {
                    // Recurses into subfolders and adds file lengths in bytes; an exception
                    // partway through keeps the sum gathered so far.
                    size = size + getDirSize(aFlist);
                } else {
                    size = size + aFlist.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 递归删除指定文件夹/文件下面的所有文件、文件夹和包含本身
     *
     * @param filePath 文件路径（夹）
     * @param removeRoot 是否删除根目录
     */
    public static void deleteRecursively(String filePath,boolean removeRoot) {
        if (TextUtils.isEmpty(filePath))
            return;
        try {
            File file = new File(filePath);
            // Children are always deleted with removeRoot set to true, so the whole subtree goes;
            // removeRoot only decides the fate of the top path.
            if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (File file1 : files) {
                    if (file1 != null) {
                        String path = file1.getAbsolutePath();
                        deleteRecursively(path,true);
                    }
                }
            }
            if(removeRoot){
                //删除根目录
                if(!file.isDirectory()){
                    file.delete();
                }else{
                    // A folder is deleted only when emptying it left nothing behind, because
                    // File.delete fails on a non-empty folder.
                    if(file.listFiles().length == 0){
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化文件大小
     *
     * @param size 字节数
     * @return 转换为字符串形式
     */
    public static String formatSize(double size) {
        // Divides by 1024 at each step and stops at the first unit whose value is below 1,
        // rounding half-up to two decimals. For example, 1536 bytes gives kiloByte 1.5 and
        // "1.50KB", while 500 bytes returns "500.0Byte" unrounded, because the double is
        // concatenated directly.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the BigDecimal at the printed decimal value
            // instead of the exact binary expansion of the double.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
