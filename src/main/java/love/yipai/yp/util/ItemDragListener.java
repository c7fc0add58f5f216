package love.yipai.yp.util;

/**
 * DragCallback forwards each move and swipe here, using adapter positions.
 */
public interface ItemDragListener {
	/**
	 * DragCallback ignores the returned boolean.
	 */
	boolean onItemMove(int fromPosition, int toPosition);

	void onItemSwiped(int position);
}
