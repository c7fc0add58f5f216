/*
 * A horizontal swipe row: child 0 is laid out at full width, and the remaining visible children
 * sit to its right, off screen until the layout scrolls left. The view's own scrollX, kept within
 * 0..menuWidth, is the only open/closed state. onMeasure computes menuWidth, the touch handlers
 * move scrollX while dragging, and a release snaps it to 0 or menuWidth; closeMenu is also public.
 */
package love.yipai.yp.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑出菜单的行布局：第一个子 View 是内容，占满宽度；其余子 View 是菜单按钮，依次排在内容右边。
 * 左滑超过菜单宽度的一半松手就展开，否则收起；展开时点内容区收起菜单。
 */
public class SwipeMenuLayout extends ViewGroup {

    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // This first pass only finds the content's natural size; the content is measured again
        // below at exactly the resolved size so it fills the row.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Menu width follows its layout params against the parent's width spec, and height is
            // forced to the row height; GONE menus add nothing to menuWidth.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are placed from x 0, ignoring padding, so the menus start at the content's
            // right edge.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // 菜单展开时点在内容区：收起，不把这次点击交给内容
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    // Content shows on screen left of width minus scrollX; e.g. with width 1000
                    // and an open 300-wide menu, taps with x below 700 close it, while taps on the
                    // menu pass through to the children.
                    closeMenu();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mostly horizontal move beyond touchSlop is intercepted, so vertical moves
                // and plain taps are left alone.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    // Stops the parent from taking the rest of this gesture once the row is
                    // dragging.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming DOWN here keeps the remaining events of a gesture that no child
                // consumed.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Repeats the slop test from interception for gestures that arrive here directly.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                }
                if (dragging) {
                    // Moving the finger left raises scrollX; e.g. scrollX 100, lastX 500 and x 480
                    // give 120, which is then clamped to 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The menu snaps open only past half its width, e.g. more than 150 for a
                    // 300-wide menu; a tap without a drag leaves scrollX as it is.
                    if (getScrollX() > menuWidth / 2) {
                        openMenu();
                    } else {
                        closeMenu();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void openMenu() {
        scrollTo(menuWidth, 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }
}
