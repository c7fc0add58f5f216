/*
 * Tests the Discover tab. openDiscover clicks the tab and keeps the feed list and the views inside
 * its first three header rows: banners, newest demands and hot tags. The tests then poll these
 * views with idleUntil until the server's data has loaded. Data is seeded through HomeTest's
 * demand, work and followTag before the app starts, so every count checked follows from that data.
 */
package love.yipai.yp.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.discover.HotTagMoreActivity;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.main.DemandSearchActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.fragment.DemandSearchFragment;
import love.yipai.yp.ui.main.fragment.DiscoverFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B5 the Discover page, B8 all tags.
 */
public class DiscoverTest extends HomeTest {

    /**
     * Set only by openDiscover, so they are valid after it runs; each test calls it once.
     */
    private RecyclerView feed, demands, hotTags;
    private ViewPager banners;

    private void openDiscover(MainActivity main) {
        click(main.getDiscoverTabButton());
        feed = fragment(main, DiscoverFragment.class).getView().findViewById(R.id.swipe_target);
        // the page's headers: banners, newest demands, hot tags
        banners = (ViewPager) ((ViewGroup) row(feed, 0).findViewById(R.id.convenientBanner)).getChildAt(0);
        demands = row(feed, 1).findViewById(R.id.mRecyclerViewDemand);
        hotTags = row(feed, 2).findViewById(R.id.mRecyclerViewHotTag);
    }

    /**
     * B5: the activity banner and the hot tags' banners, the newest demands, the hot tags, and for a logged-in user
     * what carries a tag the user follows; "more" lists every demand.
     */
    @Test
    public void discoverShowsBannersDemandsHotTagsAndFollowedTags() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "夜景");
        demand(other, "s", "zf", "110100", "夜景", "汉服");
        work(other, "s", "110100", "汉服");
        followTag(register("13800000002", "小北", "2"), "汉服");
        openDiscover(startAppLoggedIn("13800000002"));
        // 4 headers (banner, demands, hot tags, tag footer) and the 2 items tagged 汉服
        idleUntil("the Discover page", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3
                && demands.getAdapter().getItemCount() == 2 && hotTags.getAdapter().getItemCount() == 2
                && feed.getAdapter().getItemCount() == 6);
        // Row 4 is the first item after the 4 headers.
        assertTrue(texts(row(feed, 4)).contains("汉服"));
        // A pull up past the last page must leave the count at 6, which the checks after returning
        // rely on.
        pullUp((View) feed.getParent(), feed); // past the last page

        click(((View) demands.getParent()).findViewById(R.id.mHeaderMore));
        DemandSearchActivity search = next(DemandSearchActivity.class);
        RecyclerView all = fragment(search, DemandSearchFragment.class).getRecyclerView();
        idleUntil("every demand", () -> all.getAdapter().getItemCount() == 2);
        search.finish();
        back(MainActivity.class);
        // Returning reloads the followed tags from page 1, so the footer row 3 is visible and the
        // count is 6 again.
        idleUntilAnswered("the followed tags reloaded");
        assertEquals("page 1 again", View.VISIBLE, row(feed, 3).getVisibility());
        assertEquals(6, feed.getAdapter().getItemCount());
    }

    /** B5 logged out: no followed-tag feed (the footer stays hidden), and a pull up loads nothing. */
    @Test
    public void discoverLoggedOutHasNoTagFeed() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "夜景");
        openDiscover(startApp());
        // Only 夜景 is in use, so one hot tag; logged out, the feed keeps the 3 headers and the
        // hidden footer at row 3, and so 4 rows.
        idleUntil("the hot tags", () -> hotTags.getAdapter().getItemCount() == 1);
        assertEquals(4, feed.getAdapter().getItemCount());
        assertEquals(View.GONE, row(feed, 3).getVisibility());
    }

    /** B8: "more" beside the hot tags lists every tag in use; one opens its tag page. */
    @Test
    public void allTagsListsEveryTagAndOpensOne() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "夜景", "汉服");
        work(other, "s", "110100", "胶片");
        openDiscover(startApp());
        // Three tags are in use: 夜景 and 汉服 on the demand, 胶片 on the work.
        idleUntil("the hot tags", () -> hotTags.getAdapter().getItemCount() == 3);
        click(((View) hotTags.getParent()).findViewById(R.id.mHeaderMore));
        HotTagMoreActivity more = next(HotTagMoreActivity.class);
        RecyclerView list = more.findViewById(R.id.swipe_target);
        idleUntil("every tag", () -> list.getAdapter().getItemCount() == 3);
        clickIn(list, "#胶片");
        assertEquals("胶片", next(TagDetailActivity.class).getIntent().getStringExtra("tag"));
    }
}
