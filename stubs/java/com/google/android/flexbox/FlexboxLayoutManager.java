package com.google.android.flexbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for flexbox's FlexboxLayoutManager (com.google.android.flexbox): places items left to
 * right and, with FlexWrap.WRAP, wraps them into lines under one another; with AlignItems.STRETCH
 * each item is made as tall as its line. Scrolls vertically when the lines are taller than the view.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    /**
     * -1 leaves both unset, so the stub gives one line and top-aligned items until the setters are
     * called; the library's manager starts with WRAP and STRETCH.
     */
    private int flexWrap = -1;
    private int alignItems = -1;
    private int scrollOffset;
    private int contentHeight;

    /** Lines always run left to right (ROW, the only direction callers set). */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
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
        // Every item is created, measured and laid out on each pass, even those far off screen,
        // while the flexbox library's manager lays out only the visible items and recycles the
        // rest as the list scrolls.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int x = getPaddingLeft();
        int lineHeight = 0;
        List<View> line = new ArrayList<>();
        for (int i = 0; i < state.getItemCount(); i++) {
            View item = recycler.getViewForPosition(i);
            addView(item);
            measureChildWithMargins(item, 0, 0);
            int width = getDecoratedMeasuredWidth(item) + margins(item).leftMargin + margins(item).rightMargin;
            if (flexWrap == FlexWrap.WRAP && !line.isEmpty() && x + width > right) {
                placeLine(line, top, lineHeight);
                top += lineHeight;
                x = getPaddingLeft();
                lineHeight = 0;
            }
            line.add(item);
            x += width;
            lineHeight = Math.max(lineHeight, getDecoratedMeasuredHeight(item) + margins(item).topMargin + margins(item).bottomMargin);
        }
        placeLine(line, top, lineHeight);
        contentHeight = top + lineHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollOffset);
    }

    private void placeLine(List<View> line, int top, int lineHeight) {
        int x = getPaddingLeft();
        for (View item : line) {
            RecyclerView.LayoutParams lp = margins(item);
            if (alignItems == AlignItems.STRETCH) {
                int height = lineHeight - lp.topMargin - lp.bottomMargin
                        - getTopDecorationHeight(item) - getBottomDecorationHeight(item);
                item.measure(View.MeasureSpec.makeMeasureSpec(item.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            }
            int width = getDecoratedMeasuredWidth(item) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(item) + lp.topMargin + lp.bottomMargin;
            layoutDecoratedWithMargins(item, x, top, x + width, top + height);
            x += width;
        }
        line.clear();
    }

    private static RecyclerView.LayoutParams margins(View item) {
        return (RecyclerView.LayoutParams) item.getLayoutParams();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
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
