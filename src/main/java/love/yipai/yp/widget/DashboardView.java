/*
 * Draws a credit-score gauge made of a faint full-length track arc, a white arc whose length is
 * proportional to the score, and the score as centered text. setCreditValue stores the value and
 * requests a redraw. onDraw recomputes the square arc bounds from the current size and padding on
 * every pass.
 */
package love.yipai.yp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 信用分仪表盘：一段 240 度的圆弧，按分数（350 到 950）画出已到达的部分，中间写分数。
 * 白色绘制，放在彩色背景上。
 */
public class DashboardView extends View {

    private static final int MIN_VALUE = 350;
    private static final int MAX_VALUE = 950;
    /**
     * Android measures angles clockwise from three o'clock. The arc therefore starts at lower left
     * (150) and ends at lower right (390, i.e. 30), leaving a 120-degree gap at the bottom.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private int creditValue = MIN_VALUE;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float density;

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(6 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCreditValue(Integer creditValue) {
        // A null score falls back to the minimum, 350.
        this.creditValue = creditValue == null ? MIN_VALUE : creditValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The arc's square side is the smaller content dimension minus the stroke width, so the
        // half-stroke drawn outside the rect still fits; a view too small for that draws nothing.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        arcPaint.setColor(0x66FFFFFF);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);

        // Only the arc is clamped to 350..950; the text below prints the raw value. Example: 650
        // gives 240 * 300 / 600 = 120 degrees, and 1000 clamps to 950 and fills all 240.
        int value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, creditValue));
        float sweep = SWEEP_ANGLE * (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE);
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, arcPaint);

        textPaint.setTextSize(size / 4);
        // Lowering the baseline by a third of the text size roughly centers the digits vertically
        // on cy.
        canvas.drawText(String.valueOf(creditValue), cx, cy + textPaint.getTextSize() / 3, textPaint);
    }
}
