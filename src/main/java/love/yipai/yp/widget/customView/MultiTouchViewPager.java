/*
 * Wraps both touch entry points of ViewPager in the same catch and answers false when the
 * exception fires.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 放可缩放图片（PhotoView）的 ViewPager。双指缩放时 ViewPager 可能因触点编号失效而抛
 * IllegalArgumentException，这里吞掉它，当作这次事件不处理
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over this gesture, leaving it with the
            // child view.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports this event as not consumed.
            return false;
        }
    }
}
