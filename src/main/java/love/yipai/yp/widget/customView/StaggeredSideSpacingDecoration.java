/*
 * Item decoration for a vertical StaggeredGridLayoutManager. It gives every item bottom spacing
 * and shares out left and right spacing by column index.
 */
package love.yipai.yp.widget.customView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Description: 竖向瀑布流，列与列之间和左右两边都留 spacing，每项下方也留 spacing
 */
public class StaggeredSideSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public StaggeredSideSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = params.getSpanIndex();
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left 30, 20, 10 and right 10, 20,
        // 30. The outer edges get 30, and each inner gap totals 30 (10 plus 20, or 20 plus 10).
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
