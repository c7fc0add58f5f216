/*
 * Callback contract with a single onLoadMore method for load-more events.
 */
package love.yipai.yp.widget.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
