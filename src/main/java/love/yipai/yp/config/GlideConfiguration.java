/*
 * Configures Glide when the library loads this module. Images are cached on disk under the app's
 * internal cache and decoded with full colour. No extra components are registered.
 */
package love.yipai.yp.config;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {


    /**
     * Runs while Glide builds. 150*1024*1024 is 157,286,400 bytes, which is the cap for the disk
     * cache in the "image_catch" folder.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //自定义Glide缓存的大小及路径
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,"image_catch",150*1024*1024));//磁盘缓存
        // ARGB_8888 keeps alpha and full colour at four bytes per pixel, which is twice the memory
        // of RGB_565.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);

    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
