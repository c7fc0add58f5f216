/*
 * Contract for a header that reacts when a refresh starts.
 */
package love.yipai.yp.widget.swipetoloadlayout;

public interface RefreshHeader {
    void onRefreshStart();
}
