/*
 * Exercises SwipeToLoadLayout inside the venue list's layout, both through the setters the screens
 * call and through synthetic touch drags. setUp inflates activity_field_list, gives its
 * RecyclerView a LinearLayoutManager and counts refresh callbacks in refreshes. A test that needs
 * load more adds its own listener, which counts into loads. pull sends a down, ten moves and an up
 * through dispatchTouchEvent and then runs the main looper, so whatever the gesture started has
 * run before the test asserts.
 */
package love.yipai.yp.widget.swipetoloadlayout;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import love.yipai.yp.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lists' pull to refresh and pull to load more (venues, orders, fans, follows, sets ...), in the venue list's
 * layout: the states the screens set and read, and the pulls that start them.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeToLoadLayoutTest {

    private SwipeToLoadLayout layout;
    private RecyclerView list;
    /**
     * JUnit makes a new instance for each test method, so both counters start at 0 in every test.
     */
    private int refreshes, loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_field_list);
        layout = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        list.setLayoutManager(new LinearLayoutManager(activity));
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        // Runs the tasks posted while the layout was inflated and wired up, before any test
        // touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshAndLoadMoreAsTheScreensSetThem() {
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        layout.setRefreshing(true);
        // The load-more request comes while a refresh is running, and the test expects it to be
        // refused: isLoadingMore stays false and loads stays 0.
        layout.setLoadingMore(true);
        // The refresh listener is counted only after the looper runs, as the assertion of 1 shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layout.isRefreshing());
        assertFalse("no load more while refreshing", layout.isLoadingMore());
        assertEquals(1, refreshes);
        assertEquals(0, loads);

        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
        // a load more right after the refresh ends outlives the refresh's closing
        layout.setLoadingMore(true);
        // 500 ms lets whatever setRefreshing(false) scheduled run out, so the assertion sees
        // whether that cancelled the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(layout.isLoadingMore());
        assertEquals(1, loads);
        layout.setLoadingMore(false);
        assertFalse(layout.isLoadingMore());
    }

    @Test
    public void pullsAtTheListsEndsStartRefreshAndLoadMore() {
        // Forty fixed 100-pixel rows make 4000 px in all, so most positions have rows both above
        // and below.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Distances are in dp times density, so the pulls keep their size on any screen; at
        // density 1.0 the long pull is 300 px and the short one 60 px.
        float dp = layout.getResources().getDisplayMetrics().density;
        scrollTo(39);
        // A negative dy drags upward; at the last row with no load-more listener this must not
        // start loading.
        pull(-300 * dp);
        assertFalse("no load-more listener: nothing to load", layout.isLoadingMore());
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        scrollTo(0);
        // At row 0 there are rows below, so the upward drag scrolls the list instead of loading.
        pull(-300 * dp);
        assertFalse("more rows below: the list scrolls", layout.isLoadingMore());
        scrollTo(0);
        // The 60 dp pull stays under the refresh threshold; the 300 dp pull passes it and
        // refreshes exactly once.
        pull(60 * dp);
        assertFalse("a short pull springs back", layout.isRefreshing());
        pull(300 * dp);
        assertTrue(layout.isRefreshing());
        assertEquals(1, refreshes);
        layout.setRefreshing(false);
        // Waits for the header to close before the next gesture, so that gesture starts from a
        // resting layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Row 20 has rows above, so a downward drag scrolls and does not refresh.
        scrollTo(20);
        pull(300 * dp);
        assertFalse("rows above: the list scrolls", layout.isRefreshing());
        scrollTo(39);
        pull(-60 * dp);
        assertFalse("a short pull springs back", layout.isLoadingMore());
        pull(-300 * dp);
        assertTrue(layout.isLoadingMore());
        assertEquals(1, loads);
        // refreshes is still 1, so the load-more pull did not also start a refresh.
        assertEquals(1, refreshes);
    }

    private void scrollTo(int position) {
        // scrollToPosition takes effect at the next layout pass, and the idle runs it before the
        // pull.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pull(float dy) {
        long t = SystemClock.uptimeMillis();
        // Starting from the centre keeps all ten moves inside the layout for drags up to half its
        // height.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten equal steps 10 ms apart; for dy = -300 the moves go to y-30, y-60, ..., y-300, and
        // the up at t+120 ends there.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
