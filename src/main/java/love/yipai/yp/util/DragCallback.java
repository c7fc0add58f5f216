package love.yipai.yp.util;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-only callback: every move is forwarded to listener, and the dragged view is scaled up while
 * the action state is not idle.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private ItemDragListener listener;

    public DragCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag in every direction, no swipe
        final int dragFlags = ItemTouchHelper.Callback.b(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.START | ItemTouchHelper.END, 0);
        return dragFlags;
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's result is discarded, and this override always returns false.
        listener.onItemMove(viewHolder.f(), target.f());
        return false;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is ignored; only the holder's f() value reaches the listener.
        listener.onItemSwiped(viewHolder.f());

    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state scales the view to 1.1; e() puts it back to 1.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.a.setScaleX(1.1f);
            viewHolder.a.setScaleY(1.1f);
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void e(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.e(recyclerView, viewHolder);
        // Only holders that implement ItemSelectionListener are notified; this class never calls
        // onItemSelected.
        if (viewHolder instanceof ItemSelectionListener) {
            final ItemSelectionListener selectionViewHolder = (ItemSelectionListener) viewHolder;
            selectionViewHolder.onItemClear(viewHolder.f());
        }
        // The reset runs for every holder, not only for listeners, and undoes the 1.1 scale.
        viewHolder.a.setScaleX(1f);
        viewHolder.a.setScaleY(1f);
    }

    /**
     * Only delegates to super with the same arguments.
     */
    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
