/*
 * Shows load-more progress in a footer by toggling a progress bar and a success icon. Both child
 * views are looked up in onFinishInflate, so every state method needs the layout inflated first or
 * it dereferences null. The footer height is read from a dimension resource at construction.
 * showLoading reveals the bar, and showSuccess swaps the bar for the icon until reset or
 * hideSuccess hides it again.
 */
package love.yipai.yp.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import love.yipai.yp.R;

public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    private int footerHeight;

    private ImageView successView;
    private ProgressBar progressBar;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        successView = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
    }

    @Override
    public void reset() {
        successView.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

        // Only an unfinished drag clears both views; moves reported as complete leave the current
        // display as it is.
        if (!isComplete) {
            successView.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            if (-y >= footerHeight) {
            }
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void showSuccess() {
        progressBar.setVisibility(GONE);
        successView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSuccess() {
        successView.setVisibility(View.GONE);
    }
}
