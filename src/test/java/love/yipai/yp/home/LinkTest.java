/*
 * Checks the Discover banners and the links they lead to, using content and a paid order published
 * through the backend beforehand. banners switches to Discover and reaches the banner pager inside
 * the feed's first row, waiting until the expected number of pages has arrived. tapBanner moves to
 * a page and clicks the child laid out there. orderShow builds the order show as a full sequence
 * of API calls by both parties; the last test opens it from a banner, checks both names, shares it
 * and deletes it.
 */
package love.yipai.yp.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.ShareAction;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.discover.BannerDetailActivity;
import love.yipai.yp.ui.discover.DemandShowActivity;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.discover.fragment.DemandShowDetailFragment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.fragment.DiscoverFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B9 banners, web pages and in-app links; B10 an order show and its two participants.
 */
public class LinkTest extends HomeTest {

    /**
     * Compared with the URL the banner's web view last loaded.
     */
    private static final String ACTIVITY_PAGE = "http://www.photosite.example/view/activity/vip.html";

    /** Discover's banners, once count of them have arrived. */
    private ViewPager banners(MainActivity main, int count) {
        click(main.getDiscoverTabButton());
        // The feed's first row holds the banner component; its first child is cast to the pager
        // that pages the banners.
        RecyclerView feed = fragment(main, DiscoverFragment.class).getView().findViewById(R.id.swipe_target);
        ViewPager pager = (ViewPager) ((ViewGroup) row(feed, 0).findViewById(R.id.convenientBanner)).getChildAt(0);
        // Waits for the exact page count, so a test fails on timeout rather than tapping while
        // fewer pages exist.
        idleUntil("the banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        return pager;
    }

    /** Taps the banner's page at this position. */
    private void tapBanner(ViewPager pager, int position) {
        // Without smooth scrolling the pager moves at once, but the page must still be laid out
        // before page() can find it.
        pager.setCurrentItem(position, false);
        idleUntil("banner page " + position, () -> page(pager) != null);
        click(page(pager));
    }

    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The current page is the laid-out child whose left edge equals the scroll offset:
            // with pages 1080 wide, item 1 sits at left 1080 when scrollX is 1080. Children of
            // zero width are not laid out yet.
            if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return null;
    }

    /**
     * B9: the activity banner opens its web page; the page's links to the app open the app's screen (a tag), an
     * unknown kind of link says the app does not support it; the hot tag's banner opens the tag page.
     */
    @Test
    public void bannersOpenWebPagesAndAppLinks() {
        JsonObject other = register("13800000001", "阿光", "1");
        // Both the second banner's hot tag and the in-app tag link below rely on this tagged
        // demand.
        demand(other, "m", "hm", "110100", "汉服");
        register("13800000002", "小北", "2");
        MainActivity main = startAppLoggedIn("13800000002");
        ViewPager pager = banners(main, 2);
        tapBanner(pager, 0);
        BannerDetailActivity page = next(BannerDetailActivity.class);
        WebView web = page.findViewById(R.id.wv_banner_detail);
        assertEquals(ACTIVITY_PAGE, shadowOf(web).getLastLoadedUrl());

        // The client must claim the app link (return true), and the percent-encoded path segment
        // must reach the tag screen decoded, as the next assertion checks.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yipai://link/tag/%E6%B1%89%E6%9C%8D"));
        TagDetailActivity tag = next(TagDetailActivity.class);
        assertEquals("汉服", tag.getIntent().getStringExtra("tag"));
        tag.finish();
        back(BannerDetailActivity.class);
        // A link kind with no screen is answered with the alert's message instead; the return
        // value is not checked here.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yipai://link/coupon/1");
        assertEquals(page.getString(R.string.app_no_support), ((TextView) dialogView(R.id.alert_base_message)).getText().toString());

        page.finish();
        // The pager is looked up afresh through banners after returning to the main activity.
        tapBanner(banners(back(MainActivity.class), 2), 1);
        assertEquals("汉服", next(TagDetailActivity.class).getIntent().getStringExtra("tag"));
    }

    /** B9's gate: a logged-out user's in-app link opens the login screen instead. */
    @Test
    public void appLinksAskALoggedOutUserToLogIn() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "汉服");
        // Logged out (startApp), the same hot-tag banner must lead to the login screen rather than
        // to the tag page.
        tapBanner(banners(startApp(), 2), 1);
        next(LoginActivity.class);
    }

    /**
     * An order between them, made as their phones' apps would: the photographer's paid demand for a model, taken by
     * the model, paid by the photographer (Ping++ reporting the charge paid), confirmed, its photo uploaded, picked
     * and shown (晒单) by the model; returns its number.
     */
    private String orderShow(JsonObject grapher, JsonObject model) {
        String demandId = demand(grapher, "m", "zf", "110100");
        // The model takes the demand; the orderNo in the answer identifies the order in every
        // later step.
        String orderNo = call("POST", "/v4/demand/" + demandId + "/yue", "", model).getAsJsonObject("data").get("orderNo").getAsString();
        // The photographer asks for a charge for one unit; its data is embedded unchanged as the
        // event object below.
        JsonElement charge = call("POST", "/v1/payment/" + orderNo, "{\"orderNo\":\"" + orderNo + "\",\"count\":1}", grapher).get("data");
        // Sent with no user, as the payment service's notification would be; it reports the charge
        // as paid.
        call("POST", "/pingpp/webhook", "{\"type\":\"charge.succeeded\",\"data\":{\"object\":" + charge + "}}", null);
        call("PUT", "/v1/order/" + orderNo + "/confirmed", null, model);
        call("PUT", "/v1/order/" + orderNo + "/uploaded", "{\"photos\":[{\"url\":\"shot.jpg\",\"width\":600,\"height\":600}]}", grapher);
        // The model lists the uploaded photos and takes the id of the first one, the only one
        // uploaded above.
        String photoId = call("GET", "/v1/order/" + orderNo + "/selectOrderPhoto", null, model).getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("photo").get("id").getAsString();
        // Receiving with show=true picks that photo and publishes the order show that banner 1
        // then points to.
        call("PUT", "/v1/order/" + orderNo + "/received", "photos=" + photoId + "&show=true", model);
        return orderNo;
    }

    /**
     * B10: the newest order show's banner opens it: the photographer and the model, each opening their page; its
     * model may delete it.
     */
    @Test
    public void orderShowShowsBothPartiesAndItsModelDeletesIt() {
        JsonObject grapher = register("13800000001", "阿光", "1");
        JsonObject model = register("13800000002", "小北", "2");
        String orderNo = orderShow(grapher, model);
        // The model is the one logged in, so the show opened from banner 1 belongs to the current
        // user.
        tapBanner(banners(startAppLoggedIn("13800000002"), 2), 1);
        DemandShowActivity show = next(DemandShowActivity.class);
        View detail = fragment(show, DemandShowDetailFragment.class).getView();
        TextView grapherName = detail.findViewById(R.id.mGrapherName);
        // The names fill in after the detail loads, so the test waits on the photographer's name
        // before reading the model's.
        idleUntil("the two parties", () -> "阿光".equals(grapherName.getText().toString()));
        assertEquals("小北", ((TextView) detail.findViewById(R.id.mModelName)).getText().toString());
        click(detail.findViewById(R.id.mGrapherAvatar));
        // Clicking the avatar starts an activity whose userId extra must be the photographer's.
        assertEquals(grapher.get("userId").getAsString(), shadowOf(show.getApplication()).getNextStartedActivity().getStringExtra("userId"));

        // Only the owner gets the more button; once it is visible the show's data has also loaded.
        idleUntil("the owner's delete button", () -> show.findViewById(R.id.toolbar_right_more).getVisibility() == View.VISIBLE);
        click(show, R.id.toolbar_right_img);
        click(dialogView(R.id.share_wx));
        assertEquals("http://weixin.photoapp.example/#/share/show/" + orderNo,
                ShareAction.getShared().get(ShareAction.getShared().size() - 1).getTargetUrl());
        click(show, R.id.toolbar_right_more);
        click(dialogView(R.id.mAlertOk));
        // Polls the backend itself, so the deletion is proven on the server and not only by the
        // screen closing.
        idleUntil("the show deleted", () -> !answers("/v1/order/show/" + orderNo));
        assertTrue(show.isFinishing());
    }
}
