/*
 * Contract for a view that can switch into its loading display.
 */
package love.yipai.yp.widget.swipetoloadlayout;

public interface LoadingView {
    void showLoading();
}
