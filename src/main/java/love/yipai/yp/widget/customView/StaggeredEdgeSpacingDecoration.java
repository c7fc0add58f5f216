/*
 * Item decoration for a horizontal StaggeredGridLayoutManager, where the span index is the row. It
 * splits each gap between neighbouring rows using integer arithmetic.
 */
package love.yipai.yp.widget.customView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Description: 横向瀑布流（几行横排），每项左边留 spacing，最后一列右边也留 spacing，行与行之间留 spacing
 */
public class StaggeredEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public StaggeredEdgeSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int row = params.getSpanIndex();
        outRect.left = spacing;
        // The last spanCount adapter positions count as the last column: with 10 items and 3 rows,
        // positions 7, 8 and 9 get right spacing.
        if (parent.getChildAdapterPosition(view) >= state.getItemCount() - spanCount) {
            outRect.right = spacing;
        }
        // With 3 rows and spacing 30, rows 0, 1 and 2 get top 0, 10, 20 and bottom 20, 10, 0. Each
        // gap between rows adds to 30, and the outer edges get none.
        outRect.top = row * spacing / spanCount;
        outRect.bottom = spacing - (row + 1) * spacing / spanCount;
    }
}
