/*
 * Turns each AppBarLayout offset change into one of three states and calls onStateChanged only
 * when the state differs from the last one reported.
 */
package love.yipai.yp.widget.customView;

import android.support.design.widget.AppBarLayout;

/**
 * Description: AppBarLayout 展开、折叠、中间三种状态，状态变化时回调 onStateChanged
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so the first report comes only once the bar is fully expanded or fully
     * collapsed.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
