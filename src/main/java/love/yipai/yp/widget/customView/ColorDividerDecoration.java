/*
 * Reserves a 1 px gap after each list item in getItemOffsets and paints it in the given color in
 * onDraw. The gap goes below items when the orientation is vertical and to their right otherwise.
 */
package love.yipai.yp.widget.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 列表项之间 1px 的彩色分隔线，orientation 与 LinearLayoutManager 的方向一致
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int size = 1;
    private final Paint paint = new Paint();

    public ColorDividerDecoration(Context context, int orientation, int color) {
        this.orientation = orientation;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // The line spans the list's width inside its horizontal padding and sits right
                // under the child, inside the gap getItemOffsets reserved.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            } else {
                int left = child.getRight();
                // Mirrors the vertical case: a 1 px column to the right of the child, running
                // between the top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
