/*
 * Adds spacing between grid columns and rows but none at the outer edges, splitting each column
 * gap so that every cell gives up the same width.
 */
package love.yipai.yp.widget.customView;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 网格中格子之间的间距（外边不留），每列宽度相同
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // 每格分到 spacing * (spanCount - 1) / spanCount 的左右间距
        outRect.left = column * spacing / spanCount;
        // Example: spacing 30 with 3 columns gives left/right offsets of 0/20, 10/10 and 20/0;
        // every cell gives up 20 px, and neighbouring offsets add up to a 30 px gap.
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Items past the first spanCount positions get top spacing; these are the rows after the
        // first when each item takes one span.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
