/*
 * A vertical pull container that moves its content by a single offset. Positive offsets push the
 * content down and reveal the header laid out above it, and negative ones pull it up and reveal
 * the footer below. A status field drives everything: interception starts a swipe only from IDLE,
 * and a release either starts refreshing or loading or returns to IDLE. setRefreshing(false) and
 * setLoadingMore(false) pass through COMPLETE for COMPLETE_DELAY before resetting. Listener calls
 * are posted, and posted work checks status again before acting.
 */
package love.yipai.yp.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import love.yipai.yp.R;

/**
 * 下拉刷新、上拉加载的布局。子 View：id 为 swipe_target 的内容（通常是 RecyclerView），
 * 可选的刷新头（RefreshHeader，如 SwipeRefreshHeaderLayout）和加载尾（LoadingView，如
 * ClassicLoadMoreFooterView）。内容到顶后下拉、到底后上拉，拉过头/尾的高度再松手就开始
 * 刷新/加载，并调用对应的监听；setRefreshing(false)/setLoadingMore(false) 结束。
 * 头收到正的 y，尾收到负的 y。
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    private static final int STATUS_COMPLETE = 5;

    /** 拖动距离折半，手感更沉 */
    private static final float DRAG_RATE = 0.5f;
    /** 结束后显示“完成”状态的时间 */
    private static final int COMPLETE_DELAY = 300;

    private View headerView;
    private View targetView;
    private View footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Holds one of the STATUS_ values; swipes start only from IDLE, and
     * setRefreshing/setLoadingMore start work only from IDLE or COMPLETE.
     */
    private int status = STATUS_IDLE;
    /**
     * The vertical shift of content, header and footer applied in onLayout: 0 at rest,
     * headerHeight while refreshing, -footerHeight while loading.
     */
    private int offset;
    private int headerHeight;
    private int footerHeight;
    private final int defaultTrigger;
    private final int touchSlop;
    private float downY;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release threshold used when the header or footer is absent or measures zero height
        // is 64 dp, e.g. 128 px at density 2.
        defaultTrigger = (int) (64 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A swipe_target child wins; otherwise the first child that is neither header nor footer
        // becomes the content.
        targetView = findViewById(R.id.swipe_target);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                headerView = child;
            } else if (child instanceof LoadingView) {
                footerView = child;
            } else if (targetView == null) {
                targetView = child;
            }
        }
        if (headerView != null) {
            // Moved to the end of the child order so the header and footer draw over the content.
            headerView.bringToFront();
        }
        if (footerView != null) {
            footerView.bringToFront();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * true：空闲时显示刷新头并调用 onRefresh；false：结束刷新，头显示完成后收起
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status == STATUS_IDLE || status == STATUS_COMPLETE) {
                // automatic is true here and false when a release starts the refresh.
                startRefresh(true);
            }
        } else if (status == STATUS_REFRESHING) {
            finish(headerView);
        }
    }

    /**
     * true：空闲时显示加载尾并调用 onLoadMore；false：结束加载，尾显示完成后收起
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status == STATUS_IDLE || status == STATUS_COMPLETE) {
                startLoadMore(true);
            }
        } else if (status == STATUS_LOADING_MORE) {
            finish(footerView);
        }
    }

    private void startRefresh(boolean automatic) {
        status = STATUS_REFRESHING;
        setOffset(headerHeight);
        if (headerView != null) {
            ((SwipeStateView) headerView).onMove(offset, true, automatic);
            ((SwipeStateView) headerView).onRelease();
            ((RefreshHeader) headerView).onRefreshStart();
        }
        // The listener runs on a later message rather than inside this call, and is skipped if the
        // refresh has already ended by then.
        post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    private void startLoadMore(boolean automatic) {
        status = STATUS_LOADING_MORE;
        setOffset(-footerHeight);
        if (footerView != null) {
            ((SwipeStateView) footerView).onMove(offset, true, automatic);
            ((SwipeStateView) footerView).onRelease();
            ((LoadingView) footerView).showLoading();
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (status == STATUS_LOADING_MORE && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private void finish(final View stateView) {
        // COMPLETE blocks new swipes until the delayed reset. setRefreshing(true) or
        // setLoadingMore(true) in this window starts anew, and the pending reset then sees the
        // changed status and does nothing.
        status = STATUS_COMPLETE;
        if (stateView != null) {
            ((SwipeStateView) stateView).showSuccess();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status != STATUS_COMPLETE) {
                    return;
                }
                if (stateView != null) {
                    ((SwipeStateView) stateView).hideSuccess();
                }
                backToIdle();
            }
        }, COMPLETE_DELAY);
    }

    private void backToIdle() {
        status = STATUS_IDLE;
        // Both header and footer are reset, whichever one was active.
        setOffset(0);
        if (headerView != null) {
            ((SwipeStateView) headerView).reset();
        }
        if (footerView != null) {
            ((SwipeStateView) footerView).reset();
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        // requestLayout is used rather than moving children directly, so onLayout applies the
        // offset to all three views.
        requestLayout();
    }

    private boolean canTargetScroll(int direction) {
        // Direction -1 asks whether the content can still scroll up, i.e. is not at its top; 1
        // asks about the bottom. With no content, both count as being at the edge.
        return targetView != null && targetView.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startSwipe(ev.getY());
            default:
                break;
        }
        return false;
    }

    /**
     * 空闲时，内容到顶后下拉超过 touchSlop 开始拖刷新头，到底后上拉开始拖加载尾
     */
    private boolean startSwipe(float y) {
        if (status != STATUS_IDLE) {
            return false;
        }
        float dy = y - downY;
        // Pull-to-refresh needs a listener and content at its top, and load-more needs a listener
        // and content at its bottom; a header or footer view is not required.
        if (dy > touchSlop && refreshListener != null && !canTargetScroll(-1)) {
            status = STATUS_SWIPING_TO_REFRESH;
        } else if (dy < -touchSlop && loadMoreListener != null && !canTargetScroll(1)) {
            status = STATUS_SWIPING_TO_LOAD_MORE;
        } else {
            return false;
        }
        // downY moves to the point where the swipe began, so offset starts from 0 instead of
        // jumping by touchSlop.
        downY = y;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Gestures nobody else consumed arrive here without passing through
                // onInterceptTouchEvent, so the start check repeats; once status leaves IDLE it
                // returns at once.
                startSwipe(ev.getY());
                // Finger travel is halved, e.g. 200 px down gives offset 100.
                int y = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    // Clamped to one side, so pushing back past the start point holds a refresh
                    // swipe at 0 instead of revealing the footer.
                    setOffset(Math.max(0, y));
                    if (headerView != null) {
                        ((SwipeStateView) headerView).onMove(offset, false, false);
                    }
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
                    setOffset(Math.min(0, y));
                    if (footerView != null) {
                        ((SwipeStateView) footerView).onMove(offset, false, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_SWIPING_TO_REFRESH) {
                    // The threshold is the full header height, e.g. a 150 px header needs 300 px
                    // of finger travel.
                    if (offset >= trigger(headerHeight)) {
                        startRefresh(false);
                    } else {
                        // Short pulls spring straight back without any callback.
                        backToIdle();
                    }
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE) {
                    if (-offset >= trigger(footerHeight)) {
                        startLoadMore(false);
                    } else {
                        backToIdle();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int trigger(int height) {
        return height > 0 ? height : defaultTrigger;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (targetView != null) {
            measureChild(targetView, widthMeasureSpec, heightMeasureSpec);
        }
        int targetHeight = targetView == null ? 0 : targetView.getMeasuredHeight();
        // The content is first measured against the parent's specs to find its natural height,
        // then remeasured exactly to the resolved inner height.
        int height = resolveSize(targetHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), height);

        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (targetView != null) {
            targetView.measure(exactWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            // Header and footer get the inner width exactly and any height they want; those
            // heights become the release thresholds and the refresh and load offsets.
            headerView.measure(exactWidth, unspecified);
            headerHeight = headerView.getMeasuredHeight();
            if (status == STATUS_REFRESHING) {
                // Keeps a running refresh fully showing the header if the header's height changes.
                offset = headerHeight;
            }
        }
        if (footerView != null) {
            footerView.measure(exactWidth, unspecified);
            footerHeight = footerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = b - t - getPaddingBottom() + offset;
        if (targetView != null) {
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), top + targetView.getMeasuredHeight());
        }
        if (headerView != null) {
            // The header sits just above the content's top edge and the footer just below the
            // layout's bottom edge, and both move with offset.
            headerView.layout(left, top - headerHeight, left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, left + footerView.getMeasuredWidth(), bottom + footerHeight);
        }
    }
}
