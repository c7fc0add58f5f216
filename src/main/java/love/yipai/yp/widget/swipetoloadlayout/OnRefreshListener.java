/*
 * Callback contract with a single onRefresh method for refresh events.
 */
package love.yipai.yp.widget.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
