/*
 * Tests the home feeds' paging and reloads. Demands are seeded through HomeTest's demand, and the
 * feed list's item count is polled with idleUntil after each pull up, pull down, broadcast or
 * return. Page boundaries are read from those counts. The HomeAllReceiver broadcast is sent the
 * way a publish or a delete sends it.
 */
package love.yipai.yp.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.fragment.HomeAllFragment;
import love.yipai.yp.ui.main.fragment.HomeCityFragment;
import love.yipai.yp.ui.main.fragment.HomeFragment;
import love.yipai.yp.ui.me.DemandPreviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B1 the fresh home feed, B2 the same-city feed.
 */
public class HomeFeedTest extends HomeTest {

    /**
     * B1: what was published, newest first, a page at a time; a pull down shows what came since, and a publish or a
     * delete elsewhere reloads the first page, then again on each return to the feed.
     */
    @Test
    public void freshFeedPagesAndRefreshes() {
        JsonObject other = register("13800000001", "阿光", "1");
        // Twenty demands are one more than the first page holds beside the venue strip, so a
        // second page exists.
        for (int i = 0; i < 20; i++) {
            demand(other, "m", "hm", "110100");
        }
        MainActivity main = startApp();
        HomeAllFragment fresh = fragment(main, HomeAllFragment.class);
        RecyclerView list = fresh.getRecyclerView();
        View spring = fresh.getView().findViewById(R.id.spring_view);
        // the venue strip and 19 demands, then the 20th (and the catalogue's ads) on the next page
        idleUntil("the first page", () -> list.getAdapter().getItemCount() == 20);
        pullUp(spring, list);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() > 20);

        demand(other, "s", "zf", "110100");
        // After one more demand, the refresh still shows 20 rows, and the newest demand (type s)
        // sits at row 1, right after the venue strip.
        pullDown(spring, list);
        idleUntil("the refreshed first page", () -> list.getAdapter().getItemCount() == 20);
        assertTrue(texts(row(list, 1)), texts(row(list, 1)).contains("约摄影师"));

        // The second page is loaded again first, so the drop back to 20 rows proves the broadcast
        // reloaded page 1.
        pullUp(spring, list);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() > 20);
        main.sendBroadcast(new Intent("love.yipai.yp.ui.main.HomeAllReceiver")); // as a publish or a delete does
        idleUntil("the first page again", () -> list.getAdapter().getItemCount() == 20);
        pullUp(spring, list);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() > 20);
        // Opening a demand and coming back must also reload page 1.
        click(row(list, 1));
        next(DemandPreviewActivity.class).finish();
        back(MainActivity.class);
        idleUntil("the first page on return", () -> list.getAdapter().getItemCount() == 20);
    }

    /**
     * B2: a logged-in user's same-city tab lists what was published in the user's city only, a page at a time; a
     * publish or a delete elsewhere reloads its first page.
     */
    @Test
    public void sameCityFeedListsTheUsersCity() {
        JsonObject other = register("13800000001", "阿光", "1");
        // One demand in another area and 21 in one area: the count stops at 21 over two pages, so
        // the other-area demand is never listed and the first page holds 20.
        demand(other, "m", "hm", "310100");
        for (int i = 0; i < 21; i++) {
            demand(other, "s", "zf", "110100");
        }
        register("13800000002", "小北", "2");
        MainActivity main = startAppLoggedIn("13800000002");
        click(main.getHomeTabButton());
        clickText(main, "同城");
        HomeCityFragment city = fragment(main, HomeCityFragment.class);
        RecyclerView list = city.getRecyclerView();
        idleUntil("the Beijing demands", () -> list.getAdapter().getItemCount() == 20);
        assertTrue(texts(row(list, 0)).contains("约摄影师"));
        pullUp(city.getView().findViewById(R.id.spring_view), list);
        idleUntil("the second page", () -> list.getAdapter().getItemCount() == 21);
        main.sendBroadcast(new Intent("love.yipai.yp.ui.main.HomeAllReceiver")); // as a publish or a delete does
        idleUntil("the first page again", () -> list.getAdapter().getItemCount() == 20);
    }

    /** B2's gate: logged out, the same-city tab snaps back to the fresh feed and the login screen opens. */
    @Test
    public void sameCityTabAsksALoggedOutUserToLogIn() {
        MainActivity main = startApp();
        clickText(main, "同城");
        next(LoginActivity.class);
        ViewPager pager = fragment(main, HomeFragment.class).getView().findViewById(R.id.mHomeViewPager);
        // The pager must stay on item 0, the fresh feed, while the login screen opens.
        assertEquals(0, pager.getCurrentItem());
    }
}
