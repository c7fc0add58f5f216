/*
 * Callbacks for a swipe header or footer: reset, move, release and success display.
 */
package love.yipai.yp.widget.swipetoloadlayout;

public interface SwipeStateView {

    void reset();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void showSuccess();

    void hideSuccess();
}
