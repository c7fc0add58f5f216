/*
 * ImageView that clips its normal drawing to a rounded rectangle, rebuilt on each draw from the
 * view size and the radii array. setCornerRadiiDP converts dp to pixels and stores them in Path
 * order. The radii start at zero, so corners stay square until it is called.
 */
package love.yipai.yp.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四个角可分别设置圆角半径的 ImageView，超出圆角的部分不画
 */
public class SelectableRoundedImageView extends ImageView {

    /** 左上、右上、右下、左下，每个角 x、y 两个值，单位 px */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按左上、右上、左下、右下的顺序设置圆角半径，单位 dp
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        // Each corner uses the same x and y radius; at density 2, a leftTop of 4 becomes 8px.
        radii[0] = radii[1] = leftTop * density;
        radii[2] = radii[3] = rightTop * density;
        // The parameters come in left-top, right-top, left-bottom, right-bottom order, but the
        // array wants right-bottom before left-bottom, hence the swap.
        radii[4] = radii[5] = rightBottom * density;
        radii[6] = radii[7] = leftBottom * density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore keep the clip to the image drawing done by super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
