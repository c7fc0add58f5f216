/*
 * Loads a local image file through Glide, resized to the given width and height and centre-cropped
 * into the ImageView. Because the request is tied to the activity, it stops with that activity.
 */
package love.yipai.yp.widget.photoselector.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 图片选择器里显示本地图片（缩略图和裁剪预览）
 */
public class PhotoLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(new File(path))
                .override(width, height)
                .centerCrop()
                .into(imageView);
    }
}
