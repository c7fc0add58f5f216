/*
 * Adds the margin before every item and also after the last one, so a horizontal row gets equal
 * gaps, including at both ends.
 */
package love.yipai.yp.widget.customView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 横向列表，每项左边留 margin，最后一项右边也留 margin
 */
public class LinearEdgeMarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public LinearEdgeMarginDecoration(int margin) {
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = margin;
        // Compares the adapter position with the item count, so only the final item gets the
        // trailing margin.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = margin;
        }
    }
}
