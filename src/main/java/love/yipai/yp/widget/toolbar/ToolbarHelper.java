/*
 * Turns raw touches on a view into single-tap and double-tap callbacks: a GestureDetector fed by
 * the view's touch listener decides which gesture happened and calls the listener with the same
 * view. Each call replaces the view's touch and click listeners, so only the last listener set on
 * a view is active.
 */
package love.yipai.yp.widget.toolbar;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 给标题栏（或任意 View）加手势：单击、双击（ToolbarClickListener）
 */
public class ToolbarHelper {

    public static void setClickListener(View toolbar, ToolbarClickListener listener) {
        setListener(toolbar, listener);
    }

    /**
     * 单击在确认不是双击后才回调 onClick，双击回调 onDoubleClick
     */
    public static void setListener(final View view, final ToolbarClickListener listener) {
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            // onDown must return true: the touch listener passes on the detector's result, and a
            // down that is not consumed stops the view from getting the rest of the gesture, so no
            // tap would ever be recognised.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onClick(view);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                listener.onDoubleClick(view);
                return true;
            }
        });
        setDetector(view, detector);
        // 触摸由手势处理；performClick（如无障碍服务）直接当作单击
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(view);
            }
        });
    }

    private static void setDetector(View view, final GestureDetector detector) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
