package com.beloo.widget.chipslayoutmanager.layouter.breaker;

/** Stand-in for ChipsLayoutManager's IRowBreaker: true when the item at a position is the last of its row. */
public interface IRowBreaker {

    boolean isItemBreakRow(int position);
}
