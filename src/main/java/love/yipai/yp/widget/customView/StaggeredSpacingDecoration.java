/*
 * Item decoration for a vertical StaggeredGridLayoutManager. It splits each column gap between the
 * two neighbours and puts spacing under every item.
 */
package love.yipai.yp.widget.customView;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Description: 竖向瀑布流，列与列之间、上下两项之间留 spacing，外边不留
 */
public class StaggeredSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public StaggeredSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = params.getSpanIndex();
        // With 3 columns and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10,
        // 0. The outer edges get none, and each inner gap totals 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Bottom spacing applies to every item, the last row included.
        outRect.bottom = spacing;
    }
}
