/*
 * Grid layout manager that sizes its RecyclerView to fit the items. onMeasure measures every
 * adapter position through measureChild and adds item sizes along each row or column. It then
 * applies the parent's measure spec to the totals. The shared childSize array carries each child's
 * width and height, margins and decoration insets included, back from measureChild to onMeasure.
 */
package love.yipai.yp.ui.vip;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class WrappableGridLayoutManager extends GridLayoutManager {

  /**
   * Index 0 holds the width and index 1 the height, overwritten on each measureChild call; if a
   * view cannot be fetched, the previous child's values remain and are counted again.
   */
  private int[] childSize = new int[2];

  public WrappableGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  // Measures every child so the grid can wrap its content
  @Override
  public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);

    final int spanCount = getSpanCount();
    int firstWidth = 0;
    int firstHeight = 0;
    int totalWidth = 0;
    int totalHeight = 0;
    for (int i = 0; i < this.getItemCount(); i++) {
      this.measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);

      // Tracks the current line of spanCount items. In vertical orientation widths add up and the
      // tallest height wins; horizontally it is the reverse. For example, spanCount 2, vertical,
      // with items 100x40 and 120x60 gives a row of 220x60.
      if (i % spanCount == 0) {
        firstWidth = childSize[0];
        firstHeight = childSize[1];
      } else {
        // 1: vertical orientation
        if (getOrientation() == 1) {
          firstWidth += childSize[0];
          firstHeight = Math.max(firstHeight, childSize[1]);
        } else {
          firstWidth = Math.max(firstWidth, childSize[0]);
          firstHeight += childSize[1];
        }
      }

      // A full line, or the last item, is folded into the totals. Vertical grids keep the widest
      // row and sum the heights, so rows of 220x60 and 100x40 give 220x100.
      if (i % spanCount == spanCount - 1 || i == this.getItemCount() - 1) {
        if (getOrientation() == 1) {
          totalWidth = Math.max(totalWidth, firstWidth);
          totalHeight += firstHeight;
        } else {
          totalWidth += firstWidth;
          totalHeight = Math.max(totalHeight, firstHeight);
        }
      }
    }

    // EXACTLY takes the parent's size, AT_MOST caps the content size and UNSPECIFIED keeps it.
    // With AT_MOST 200 and content 220, the width becomes 200.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        totalWidth = widthSize;
        break;
      case View.MeasureSpec.AT_MOST:
        totalWidth = Math.min(widthSize, totalWidth);
        break;
      case View.MeasureSpec.UNSPECIFIED:
        break;
      default:
        totalWidth = widthSize;
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        totalHeight = heightSize;
        break;
      case View.MeasureSpec.AT_MOST:
        totalHeight = Math.min(heightSize, totalHeight);
        break;
      case View.MeasureSpec.UNSPECIFIED:
        break;
      default:
        totalHeight = heightSize;
    }

    setMeasuredDimension(totalWidth, totalHeight);
  }

  private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
    View view = null;
    // Any failure to obtain the view is swallowed, and measuredDimension is left untouched.
    try {
      view = recycler.getViewForPosition(position);
    } catch (Exception e) {
      // ignore exception
    }

    if (view != null) {
      RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

      // The manager's padding is subtracted through getChildMeasureSpec, and the child's own width
      // and height params decide its final spec.
      int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
      int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

      view.measure(childWidthSpec, childHeightSpec);

      measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
      measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

      final Rect decorInsets = new Rect();
      calculateItemDecorationsForChild(view, decorInsets);
      measuredDimension[0] += decorInsets.left;
      measuredDimension[0] += decorInsets.right;
      measuredDimension[1] += decorInsets.top;
      measuredDimension[1] += decorInsets.bottom;
      // The view goes back to the recycler, so measuring does not hold views out of the pool.
      recycler.recycleView(view);
    }
  }
}
