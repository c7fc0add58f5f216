/*
 * Base adapter that mixes a data list with fixed views pinned at chosen adapter positions. Fixed
 * views live in two parallel lists, headerPositions and headerViews, whose matching indexes belong
 * together; a fixed view's position doubles as its view type, while data rows report
 * extraViewType. onCreateViewHolder wraps fixed views in FixedViewHolder and hands data types to
 * createDataViewHolder, and onBindViewHolder maps adapter positions to data indexes before calling
 * bindDataViewHolder. Grid and staggered-grid layouts are made to stretch fixed views across the
 * full row.
 */
package love.yipai.yp.ui.discover.tag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可在指定位置插入固定视图的适配器
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 keeps data rows apart from fixed-view types, which are always non-negative positions.
     */
    private int extraViewType = -1;
    private ArrayList<T> dataList = new ArrayList<>();
    /**
     * Adapter positions of fixed views; entry i here pairs with entry i of headerViews.
     */
    private ArrayList<Integer> headerPositions = new ArrayList<>();
    private ArrayList<View> headerViews = new ArrayList<>();

    protected int getExtraViewType() {
        return extraViewType;
    }

    public T getItem(int dataPosition) {
        return dataList.get(dataPosition);
    }

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public int getDataCount() {
        return dataList.size();
    }

    public void addItemsAt(int index, List<T> items) {
        dataList.addAll(index, items);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int dataPosition) {
        dataList.remove(dataPosition);
        notifyDataSetChanged();
    }

    public void clearItems() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void clearHeaders() {
        headerPositions.clear();
        headerViews.clear();
        notifyDataSetChanged();
    }

    public void clearAll() {
        headerPositions.clear();
        headerViews.clear();
        clearItems();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * Looks up by adapter position, not by list index, and returns null when no fixed view is
     * pinned there.
     */
    public View getHeader(Integer index) {
        final int headerIndex = headerPositions.indexOf(index);
        return headerIndex > -1 ? headerViews.get(headerIndex) : null;
    }

    /**
     * Throws for a negative position or a null view. A view already pinned at that position is
     * replaced, which keeps positions unique; otherwise the pair is appended to both lists.
     */
    public void addHeaderAt(Integer index, View view) {
        if (index < 0) {
            throw new RuntimeException("index < 0");
        }
        if (view == null) {
            throw new RuntimeException("view is null");
        }

        int headerIndex = headerPositions.indexOf(index);
        if (headerIndex > -1) {
            headerViews.set(headerIndex, view);
        } else {
            headerPositions.add(index);
            headerViews.add(view);
        }
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        // Pins the view at the current item count, after every existing row. With 5 data rows and
        // 1 fixed view, the new view lands at position 6.
        addHeaderAt(getItemCount(), view);
    }

    /**
     * 从RecyclerView里删除一个固定项目
     */
    public void removeHeader(View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            // remove(int) removes by list index and returns the stored adapter position, and that
            // position is the row reported as removed.
            int position = headerPositions.remove(index);
            headerViews.remove(index);
            notifyItemRemoved(position);
        }
    }

    /**
     * 从RecyclerView里删除一个固定项目
     */
    public void removeHeaderAt(Integer index) {
        int headerIndex = headerPositions.indexOf(index);
        if (headerIndex >= 0) {
            headerPositions.remove(headerIndex);
            headerViews.remove(headerIndex);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int key = getItemKey(position);
        // A fixed view's type is its own position, so each fixed view gets a distinct holder type,
        // while all data rows share extraViewType.
        return !headerPositions.contains(key) ? extraViewType : key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only fixed views have non-negative types, because getItemViewType returns either a
        // stored position or -1.
        if (viewType >= 0) {
            int fixedIndex = headerPositions.indexOf(viewType);
            return new FixedViewHolder(headerViews.get(fixedIndex));
        }
        return createDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int key = getItemKey(position);
        // Fixed views arrive already built, so only data rows are bound.
        if (!headerPositions.contains(key)) {
            int dataPosition = getDataPosition(holder);
            T data = dataList.get(dataPosition);
            bindDataViewHolder(holder, position, dataPosition, data);
        }
    }

    /**
     * Returns the position unchanged by default. Overriding it changes the key that view types,
     * binding, span sizes and full-span checks all match against headerPositions.
     */
    public int getItemKey(int position) {
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Set the layout manager before attaching this adapter, or no lookup is installed; any
        // existing SpanSizeLookup on a GridLayoutManager is replaced.
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) lm;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 固定视图占满整行
                    return headerPositions.contains(getItemKey(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // A staggered grid has no span lookup, so fixed views are marked full-span on their own
        // params each time they appear.
        if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            boolean fullSpan = headerPositions.contains(getItemKey(holder.getLayoutPosition()));
            lp.setFullSpan(fullSpan);
        }
    }

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position, int extraPosition, T data);

    /**
     * Converts a data item to its adapter position by adding one for each pinned position at or
     * below the running value, checked in list order. Example: data index 2 with a fixed view at 1
     * gives 3. An absent item returns -1.
     */
    public int getItemPosition(T data) {

        int position = dataList.indexOf(data);
        if (position != -1) {
            for (int i = 0; i < headerPositions.size(); i++) {
                int adapterIndex = headerPositions.get(i);
                if (position >= adapterIndex) {
                    position++;
                }
            }
        }
        return position;
    }

    /**
     * Reverse mapping: subtracts one for each fixed view at a position strictly below the given
     * one. Example: position 3 with fixed views at 0 and 5 gives 2.
     */
    public int toDataPosition(int position) {
        int count = headerPositions.size();
        int dataPosition = position;
        for (int i = 0; i < count; i++) {
            int adapterIndex = headerPositions.get(i);
            dataPosition = (position > adapterIndex) ? dataPosition - 1 : dataPosition;
        }
        return dataPosition;
    }

    public int getDataPosition(RecyclerView.ViewHolder holder) {
        return toDataPosition(holder.getLayoutPosition());
    }

    @Override
    public int getItemCount() {
        // The row count is the data items plus the fixed views.
        return dataList.size() + headerPositions.size();
    }

    public static class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

}
