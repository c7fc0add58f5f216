package love.yipai.yp.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Forces view's scale type back to CENTER_CROP on the bitmap, error and placeholder paths before
 * passing each on to the superclass.
 */
public class CenterCropImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {

    public CenterCropImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // CENTER_CROP is set only for a non-null resource whose scale type differs;
        // super.onResourceReady always runs afterwards.
        if (resource != null && view.getScaleType() != ImageView.ScaleType.CENTER_CROP)
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);// transform动画会改变ScaleType但最后没恢复，导致不显示，所以再设下
        super.onResourceReady(resource, glideAnimation);
    }

    @Override
    protected void setResource(Bitmap resource) {
        super.setResource(resource);

    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // The scale type changes only when there is an error drawable to show.
        if (errorDrawable != null && view != null && view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (placeholder != null && view != null && view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        if (placeholder != null && view != null && view.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.onLoadCleared(placeholder);
    }
}
