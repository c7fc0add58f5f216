/*
 * Turns a ListView into a three-row picker whose middle row holds the selection; one row of top
 * and bottom padding lets the first and last items reach it. When a scroll comes to rest, snap
 * moves the nearest item exactly into the middle row and reports it if it changed. The inner
 * adapter wraps the caller's BaseWheelAdapter, repeating it when looping, so list positions are
 * mapped to data indexes with modulo.
 */
package love.yipai.yp.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 滚轮选择器：一次显示三行，中间一行是选中项（深色）。滚动停下时对齐到最近的一行，
 * 选中项变了就回调 onItemSelected(位置, 数据)。setLoop(true) 时数据首尾相接循环滚动。
 */
public class WheelView extends ListView {

    private static final int VISIBLE_ITEMS = 3;
    private static final int LOOP_TIMES = 1000;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFBBBBBB;

    private BaseWheelAdapter wheelAdapter;
    private boolean loop;
    /**
     * A list position, not a data index; -1 while there is no data.
     */
    private int selectedPosition = -1;
    private OnWheelItemSelectedListener listener;
    private final int itemHeight;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = itemHeight(context);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // clipToPadding off keeps rows inside the padding drawn, filling the wheel's top and
        // bottom rows.
        setPadding(getPaddingLeft(), itemHeight, getPaddingRight(), itemHeight);
        setClipToPadding(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snap();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    static int itemHeight(Context context) {
        // 40dp rounded to whole pixels: density 2.75 gives 110.5, truncated to 110.
        return (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ITEMS, MeasureSpec.EXACTLY));
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        this.wheelAdapter = adapter;
        setAdapter(new WheelListAdapter());
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 设置数据并选中第一项（不回调）
     */
    public void setWheelData(List data) {
        // Needs setWheelAdapter first; loop is read here for the start position, so a later
        // setLoop does not move it.
        wheelAdapter.setData(data);
        int size = wheelAdapter.getCount();
        // Looping starts in the middle copy so the wheel can turn either way: 24 items give 24 ×
        // 500 = 12000, which is data index 0.
        selectedPosition = size == 0 ? -1 : (loop ? size * (LOOP_TIMES / 2) : 0);
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        if (selectedPosition >= 0) {
            setSelection(selectedPosition);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 离中间一行（列表上内边距处）最近的一项对齐到中间，并成为选中项
     */
    private void snap() {
        View first = getChildAt(0);
        if (first == null || wheelAdapter.getCount() == 0) {
            return;
        }
        // Rows of 110px with position 5's top at 40: (110 − 40) / 110 ≈ 0.64 rounds to 1, so
        // position 6 sits nearest the middle row.
        int position = getFirstVisiblePosition()
                + Math.round((float) (getPaddingTop() - first.getTop()) / itemHeight);
        position = Math.max(0, Math.min(getAdapter().getCount() - 1, position));
        // The offset counts from the top padding, so the row lands exactly in the middle row.
        setSelectionFromTop(position, 0);
        if (position != selectedPosition) {
            selectedPosition = position;
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            if (listener != null) {
                // When looping 24 items, position 12005 reports data index 5.
                int index = position % wheelAdapter.getCount();
                listener.onItemSelected(index, wheelAdapter.getItem(index));
            }
        }
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object item);
    }

    /**
     * 循环时把数据重复 LOOP_TIMES 次，并给选中行换颜色
     */
    private class WheelListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return loop ? wheelAdapter.getCount() * LOOP_TIMES : wheelAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return wheelAdapter.getItem(position % wheelAdapter.getCount());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = wheelAdapter.getView(position % wheelAdapter.getCount(), convertView, parent);
            // The full list position is compared, so when looping only the copy in the middle row
            // is dark.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(position == selectedPosition ? COLOR_SELECTED : COLOR_NORMAL);
            }
            return view;
        }
    }
}
