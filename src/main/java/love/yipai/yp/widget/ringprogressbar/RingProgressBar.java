/*
 * A custom view that draws a progress ring: a translucent full circle, a white arc from the top
 * sweeping clockwise in proportion to progress out of MAX, and the percentage in white at the
 * center. setProgress clamps its input and triggers a redraw, and onDraw recomputes the geometry
 * from the current view size each time.
 */
package love.yipai.yp.widget.ringprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从顶部顺时针画出进度（0 到 100），中间写百分数
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3 dp, e.g. 6 px at density 2.
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX, so -5 becomes 0 and 150 becomes 100.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        // The stroke is centered on the arc path, so shrinking the diameter by one stroke width
        // keeps the ring inside the view; e.g. a 200x100 view with a 6 px stroke gives a 94 px
        // circle.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        ringPaint.setColor(0x80FFFFFF);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // The arc starts at -90 degrees (the top); 25 percent sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360f * progress / MAX, false, ringPaint);

        textPaint.setTextSize(size / 4);
        // The baseline drops by a third of the text size so the text sits roughly at the vertical
        // center.
        canvas.drawText(progress + "%", cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
