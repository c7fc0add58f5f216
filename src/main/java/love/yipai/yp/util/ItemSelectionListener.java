package love.yipai.yp.util;

/**
 * DragCallback calls only onItemClear, passing the holder's f() value.
 */
public interface ItemSelectionListener {
	// callback when item selected status changed
	void onItemSelected();

	// callback when item selected status changed
	void onItemClear(int position);
}
