/*
 * Connects a RecyclerView's ItemTouchHelper to an ItemDragListener. A long press starts a drag,
 * each step over another item is reported as a move between adapter positions, and the lifted item
 * is drawn at 1.1 scale. When the gesture ends, clearView restores scale 1 and, if the holder
 * implements ItemSelectionListener, passes it the final position. Reordering the data is left
 * entirely to the listener.
 */
package love.yipai.yp.util;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragCallback extends ItemTouchHelper.Callback {
    private ItemDragListener listener;

    /**
     * The listener is called without a null check, so passing null fails on the first move.
     */
    public DragCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag in every direction, no swipe
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.START | ItemTouchHelper.END, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // The listener's boolean is dropped and false is returned, so ItemTouchHelper does not
        // call onMoved; the listener must move the data and notify the adapter itself.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is ignored; only the holder's adapter position reaches the listener.
        listener.onItemSwiped(viewHolder.getAdapterPosition());

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state scales the view to 1.1; clearView() puts it back to 1.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemSelectionListener) {
            final ItemSelectionListener selectionViewHolder = (ItemSelectionListener) viewHolder;
            // The position may be RecyclerView.NO_POSITION (-1) if the holder has left the
            // adapter.
            selectionViewHolder.onItemClear(viewHolder.getAdapterPosition());
        }
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
