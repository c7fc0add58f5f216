/*
 * Publishes other users' demands, works and tag follows by calling the backend directly, as their
 * apps would, then drives the app's lists with synthetic touches and scrolls and reads what they
 * show. The publishing helpers build Gson bodies and read ids out of each answer's data object, so
 * later steps and assertions can refer to what was made. The gesture helpers settle the app first
 * (idleUntilAnswered or idle) and only then dispatch events. The finders walk fragment managers
 * and view trees depth first and return the first match.
 */
package love.yipai.yp.home;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;

import love.yipai.yp.AppTest;

import static org.junit.Assert.assertTrue;

/**
 * Base of the home and discovery tests: other users' content is published through the backend's API (as their
 * phones would), and lists are pulled and tapped as a user does.
 */
abstract class HomeTest extends AppTest {

    /** A demand of this user (type m|s, payType hm|sq|zf) in this city with these tags; returns its id. */
    protected String demand(JsonObject user, String type, String payType, String areaId, String... tags) {
        // Price, detail and the single photo are fixed; only type, pay type, area and tags vary,
        // so tests tell demands apart by those alone.
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("payType", payType);
        d.addProperty("price", 100);
        d.addProperty("detail", "周末约拍");
        d.addProperty("areaId", areaId);
        d.add("photos", photos());
        // All tags go in one request as the addedTags array; a call with no tags sends an empty
        // array rather than leaving the field out.
        JsonArray added = new JsonArray();
        for (String tag : tags) {
            added.add(tag);
        }
        d.add("addedTags", added);
        return call("POST", "/v1/demand", d.toString(), user).getAsJsonObject("data").get("demandId").getAsString();
    }

    /** A set of works of this user (publisherRole s|m) in this city with these tags; returns its seqGroup. */
    protected String work(JsonObject user, String role, String areaId, String... tags) {
        JsonObject w = new JsonObject();
        w.addProperty("publisherRole", role);
        w.addProperty("areaId", areaId);
        w.add("photos", photos());
        // The sample is created first and its seq is reused as the path key for tagging, so tags
        // can only be added once this answer has arrived.
        String seq = call("POST", "/v1/sample", w.toString(), user).getAsJsonObject("data").get("seq").getAsString();
        // One form-encoded POST per tag, in the order given; with no tags the works carry none.
        for (String tag : tags) {
            call("POST", "/v2/sample/" + seq + "/tag", "tag=" + encode(tag), user);
        }
        return seq;
    }

    protected void followTag(JsonObject user, String tag) {
        call("POST", "/v1/follow/tag", "tag=" + encode(tag), user);
    }

    /**
     * Built anew on each call, so every request body holds its own array with one 600×800 photo.
     */
    private static JsonArray photos() {
        JsonObject photo = new JsonObject();
        photo.addProperty("url", "photo.jpg");
        photo.addProperty("width", 600);
        photo.addProperty("height", 800);
        JsonArray a = new JsonArray();
        a.add(photo);
        return a;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; rethrowing keeps callers free of the checked exception.
            throw new AssertionError(e);
        }
    }

    /** Whether the backend answers this GET (by nobody in particular) with success. */
    protected boolean answers(String path) {
        // Reads the answer's success flag, so a missing or deleted resource reads as false instead
        // of failing the test here.
        return request("GET", path, null, null).get("success").getAsBoolean();
    }

    /**
     * Drags the view by dy (down > 0) from its middle and lets go, as a finger pulling a list does, once no request
     * of the app is in flight: a user pulls a list that has settled.
     */
    protected void pull(View view, int dy) {
        // Dragging while a load is still running would make the gesture race that load, so the
        // drag waits until no request is outstanding.
        idleUntilAnswered("the list settled before the pull");
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a tenth further: for dy = 400 the finger passes y+40, y+80
        // … y+400 between t+10 and t+100, then lifts at t+120 on the final spot.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Lets the refresh or load that the release triggers get started before the caller checks
        // anything.
        idle();
    }

    /** Scrolls the list to its end and pulls up (load more). */
    protected void pullUp(View layout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.scrollBy(0, layout.getHeight()); // the last row wholly shown where it was shown in part
        // The upward pull is half the layout's height: a layout 800 high gets dy = -400.
        pull(layout, -layout.getHeight() / 2);
    }

    /** Scrolls the list to its top and pulls down (refresh). */
    protected void pullDown(View layout, RecyclerView list) {
        // A refresh starts only from the top, so the list is scrolled there and laid out before
        // the downward half-height pull.
        list.scrollToPosition(0);
        idle();
        pull(layout, layout.getHeight() / 2);
    }

    /** The list row at this adapter position, brought on screen. */
    protected View row(RecyclerView list, int position) {
        // asked again while waiting: a scroll asked for before the adapter holds the row is dropped
        idleUntil("row " + position + " laid out", () -> {
            list.scrollToPosition(position);
            idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is non-null here, because the wait above ends only once it has been found.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first fragment of this class the activity hosts (nested ones included). */
    protected <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        idle();
        // Idles first so fragments attached by work still queued are among those searched,
        // starting from the activity's top-level fragments.
        T found = find(activity.getSupportFragmentManager().getFragments(), cls);
        assertTrue("no " + cls.getSimpleName() + " in " + activity.getClass().getSimpleName(), found != null);
        return found;
    }

    /**
     * Depth first in list order: a fragment is tested before its children, and a match under an
     * earlier sibling wins over a later sibling.
     */
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
            // Child managers are searched only for fragments that are added; any other fragment
            // yields null and the loop moves on.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The texts the view shows (its own and its children's), joined by "|". */
    protected static String texts(View view) {
        // Each visible TextView adds its text and a "|", and children follow in order: TextViews
        // "A" and "B" in one layout give "A|B|". Visibility is checked on the TextView itself.
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Clicks the shown view with this text inside root (or its nearest clickable parent), once it shows. */
    protected void clickIn(View root, String text) {
        // Waiting first lets rows that load later appear; clickText then performs the click.
        idleUntil("a view showing \"" + text + "\"", () -> findText(root, text) != null);
        clickText(root, text);
    }
}
