/*
 * Every adapter item is attached and laid out on each pass, including those outside the view, and
 * rows always run left to right; the library adds only the views in its visible area and follows a
 * right-to-left layout direction. scrollToPosition is not overridden, so it does nothing here,
 * while the library scrolls to the item.
 */
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ChipsLayoutManager (com.beloo.widget.chipslayoutmanager): lays the chips out left to
 * right in rows, one row under the other. A row ends when the next chip does not fit, when it holds
 * the maximum count, or after a chip the row breaker names. Each chip sits at the top, centre or
 * bottom of its row by its gravity (the resolver's, else the child gravity). It wraps its content
 * and, if scrolling is enabled, scrolls vertically when the rows are taller than the view.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    private int childGravity = Gravity.TOP;
    private boolean scrollingEnabled;
    private int maxViewsInRow;
    private IChildGravityResolver gravityResolver;
    private IRowBreaker rowBreaker;
    private int scrollOffset;
    private int contentHeight;

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        /** 0 (the default) leaves the count per row free. */
        public Builder setMaxViewsInRow(int max) {
            maxViewsInRow = max;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        public Builder setRowBreaker(IRowBreaker breaker) {
            rowBreaker = breaker;
            return this;
        }

        /** Every caller asks for rows (1); rows are the only layout here. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int x = left;
        int rowHeight = 0;
        List<View> row = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View chip = recycler.getViewForPosition(i);
            addView(chip);
            measureChildWithMargins(chip, 0, 0);
            int width = widthOf(chip);
            if (!row.isEmpty() && (x + width > right || row.size() == maxViewsInRow)) {
                placeRow(row, top, rowHeight);
                top += rowHeight;
                x = left;
                rowHeight = 0;
            }
            row.add(chip);
            x += width;
            rowHeight = Math.max(rowHeight, heightOf(chip));
            if (rowBreaker != null && rowBreaker.isItemBreakRow(i)) {
                placeRow(row, top, rowHeight);
                top += rowHeight;
                x = left;
                rowHeight = 0;
            }
        }
        placeRow(row, top, rowHeight);
        contentHeight = top + rowHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private void placeRow(List<View> row, int top, int rowHeight) {
        int x = getPaddingLeft();
        for (View chip : row) {
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(getPosition(chip)) : childGravity;
            int height = heightOf(chip);
            int y;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.CENTER_VERTICAL:
                    y = top + (rowHeight - height) / 2;
                    break;
                case Gravity.BOTTOM:
                    y = top + rowHeight - height;
                    break;
                default:
                    y = top;
            }
            int width = widthOf(chip);
            layoutDecoratedWithMargins(chip, x, y, x + width, y + height);
            x += width;
        }
        row.clear();
    }

    private int widthOf(View chip) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) chip.getLayoutParams();
        return getDecoratedMeasuredWidth(chip) + lp.leftMargin + lp.rightMargin;
    }

    private int heightOf(View chip) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) chip.getLayoutParams();
        return getDecoratedMeasuredHeight(chip) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-moved);
        return moved;
    }
}
