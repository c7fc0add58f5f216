/*
 * Glide bitmap transformation that redraws the source into a bitmap of the same size through a
 * BitmapShader, clipped to a rounded rectangle. It then squares off one edge again when showType
 * asks for only the top or only the bottom corners. The radius is fixed at construction as 4 times
 * the screen density, for example 8px at density 2.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Description: Glide 圆角变换，圆角半径 4dp。showType：0 四角都圆，1 只圆上边两角，2 只圆下边两角
 */
public class RoundedCornerTransformation extends BitmapTransformation {

    private static final int TYPE_TOP = 1;
    private static final int TYPE_BOTTOM = 2;

    private final float radius;
    private final int showType;

    public RoundedCornerTransformation(Context context, int showType) {
        super(Glide.get(context).getBitmapPool());
        this.radius = 4 * context.getResources().getDisplayMetrics().density;
        this.showType = showType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool may return null when it has no fitting bitmap, in which case a new one is
        // allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader supplies the source pixels, so filling the rounded rectangle paints the image
        // with rounded corners.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // 不需要圆的一边用直角补上
        if (showType == TYPE_TOP) {
            // Refilling the bottom strip, of height radius, with the same shader restores square
            // bottom corners. Any showType other than 1 or 2 keeps all four corners round.
            canvas.drawRect(0, height - radius, width, height, paint);
        } else if (showType == TYPE_BOTTOM) {
            canvas.drawRect(0, 0, width, radius, paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key, so it includes both settings to keep differently
        // rounded results apart.
        return "RoundedCornerTransformation(radius=" + radius + ", showType=" + showType + ")";
    }
}
