package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for SpringView (com.liaoinstan.springview): a frame around one scrolling child (from the
 * layout). Pulling the child down past its top calls onRefresh, pulling it up past its end calls
 * onLoadmore; the child stays moved, showing the header or footer, until onFinishFreshAndLoad.
 */
public class SpringView extends FrameLayout {

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private OnFreshListener listener;
    private View header, footer;
    private boolean enable = true;
    private int state = IDLE;
    private float downY;
    private float offset;
    private final int touchSlop;
    private final int trigger;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        this.header = replace(this.header, header, Gravity.TOP);
    }

    public void setFooter(View footer) {
        this.footer = replace(this.footer, footer, Gravity.BOTTOM);
    }

    /** false stops both pulls; a refresh or load already running still ends with onFinishFreshAndLoad. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Ends a refresh or load: the child goes back and the header and footer are hidden. */
    public void onFinishFreshAndLoad() {
        state = IDLE;
        moveTo(0);
    }

    private View replace(View old, View view, int gravity) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
            view.setVisibility(INVISIBLE);
        }
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * Unlike the SpringView library, which animates the child back, this stub jumps the child,
     * header and footer straight to y with no animation. Offsets from one pull to the next, on
     * release or in onFinishFreshAndLoad, are set at once.
     */
    private void moveTo(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        if (header != null) {
            header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
            header.setTranslationY(Math.min(0, y - trigger));
        }
        if (footer != null) {
            footer.setVisibility(y < 0 ? VISIBLE : INVISIBLE);
            footer.setTranslationY(Math.max(0, y + trigger));
        }
    }

    /** Whether a drag of dy (down > 0) is a pull: the child cannot scroll further that way. */
    private boolean isPull(float dy) {
        View content = content();
        if (!enable || state != IDLE || listener == null || content == null || Math.abs(dy) <= touchSlop) {
            return false;
        }
        return dy > 0 ? !content.canScrollVertically(-1) : !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return isPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return enable && state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    float dy = ev.getY() - downY;
                    moveTo(isPull(dy) ? dy / 2 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (state == IDLE) {
                    if (offset >= trigger) {
                        state = REFRESHING;
                        moveTo(trigger);
                        listener.onRefresh();
                    } else if (offset <= -trigger) {
                        state = LOADING;
                        moveTo(-trigger);
                        listener.onLoadmore();
                    } else {
                        moveTo(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (state == IDLE) {
                    moveTo(0);
                }
                return true;
            default:
                return true;
        }
    }
}
