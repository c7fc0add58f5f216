/*
 * FrameLayout base for load-more footers whose loading and swipe-state methods all do nothing, so
 * a subclass overrides only the callbacks it needs. The shorter constructors chain to the
 * three-argument one with null attributes and a zero default style.
 */
package love.yipai.yp.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout implements LoadingView, SwipeStateView {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showLoading() {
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
}
