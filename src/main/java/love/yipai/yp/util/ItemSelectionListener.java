package love.yipai.yp.util;

/**
 * DragCallback calls only onItemClear, passing the holder's adapter position.
 */
public interface ItemSelectionListener {
	// callback when item selected status changed
	void onItemSelected();

	// callback when item selected status changed
	void onItemClear(int position);
}
