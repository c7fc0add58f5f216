package love.yipai.yp.widget.customView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * Description: GridLayoutManager，可设置是否滑动
 */
public class ScrollGridLayoutManager extends GridLayoutManager {

    /**
     * Defaults to true, so this behaves like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only changes the flag. It takes effect on the next call to canScrollVertically(), and no relayout is
     * requested.
     */
    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // only allowed while scrolling is enabled
        return scrollEnabled && super.canScrollVertically();
    }
}
