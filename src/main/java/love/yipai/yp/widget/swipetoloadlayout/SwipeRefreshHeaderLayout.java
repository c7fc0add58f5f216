/*
 * FrameLayout base for refresh headers whose swipe-state methods and onRefreshStart all do
 * nothing, so a subclass overrides only what it needs. The shorter constructors chain to the
 * three-argument one with null attributes and a zero default style.
 */
package love.yipai.yp.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshHeader, SwipeStateView {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void hideSuccess() {
    }

    @Override
    public void onRefreshStart() {
    }

}
