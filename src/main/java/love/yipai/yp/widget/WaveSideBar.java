/*
 * Vertical A to Z index bar. The content height is split evenly into 26 rows, onDraw centers each
 * letter in its row, and onTouchEvent maps the touch y to a row. While a finger is down, the
 * current row is drawn bold at 1.5 times the size and the listener hears each new letter once.
 * Lifting or cancelling clears the selection.
 */
package love.yipai.yp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的 A 到 Z 索引条。按下或滑过时把触点映射到字母，字母变化时回调 onSelectIndexItem，
 * 按着的字母放大显示。
 */
public class WaveSideBar extends View {

    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float textSize;
    private int textColor = Color.GRAY;
    /**
     * -1 means no letter is pressed, and onDraw then draws every letter at normal size and weight.
     */
    private int currentIndex = -1;
    private OnSelectIndexItemListener listener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = sp(12);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * 字号，单位 sp
     */
    public void setTextSize(int size) {
        // Stored in pixels; the pressed letter is drawn at 1.5 times this value.
        textSize = sp(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    /**
     * Example: a content height of 520 px gives 20 px per row.
     */
    private float itemHeight() {
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(textColor);
            paint.setFakeBoldText(selected);
            paint.setTextSize(selected ? textSize * 1.5f : textSize);
            // Row i starts at the top padding plus i * itemHeight; adding half a row and a third
            // of the text size puts the baseline near the row's vertical middle.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 + paint.getTextSize() / 3;
            canvas.drawText(INDEX_ITEMS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with 20 px rows and no top padding, y = 45 gives row 2, "C"; touches
                // above or below the bar are clamped to A or Z.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // Moving within the same row neither redraws nor calls the listener again.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onSelectIndexItem(INDEX_ITEMS[index]);
                    }
                }
                // Consuming ACTION_DOWN is what lets the view keep receiving the later MOVE and UP
                // events of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
