package love.yipai.yp.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Forces b's scale type back to CENTER_CROP on the bitmap, error and placeholder paths before
 * passing each on to the superclass.
 */
public class CenterCropImageTarget extends com.bumptech.glide.g.b.c_2 {

    public CenterCropImageTarget(ImageView view) {
        super(view);
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.a.c_2 glideAnimation) {
        // CENTER_CROP is set only for a non-null resource whose scale type differs; super.a always
        // runs afterwards.
        if (resource != null && b.getScaleType() != ImageView.ScaleType.CENTER_CROP)
            b.setScaleType(ImageView.ScaleType.CENTER_CROP);// transform动画会改变ScaleType但最后没恢复，导致不显示，所以再设下
        super.a(resource, glideAnimation);
    }

    @Override
    protected void a(Bitmap resource) {
        super.a(resource);

    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // The scale type changes only when there is an error drawable to show.
        if (errorDrawable != null && b != null && b.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            b.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.a(e, errorDrawable);
    }

    @Override
    public void a(Drawable placeholder) {
        if (placeholder != null && b != null && b.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            b.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.a(placeholder);
    }

    @Override
    public void b(Drawable placeholder) {
        if (placeholder != null && b != null && b.getScaleType() != ImageView.ScaleType.CENTER_CROP) {
            b.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        super.b(placeholder);
    }
}
