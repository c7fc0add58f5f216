/*
 * Exercises tag and user search and a tag's page through the UI, after another user has published
 * tagged content. search opens the search screen, keeps the RecyclerViews of its two result
 * fragments in fields and submits a keyword; later steps read item counts from those fields and
 * click rows in them. openTag reaches a tag's page through that search, so it also refreshes the
 * fields. Each test then checks counts, the follow state or the login gate.
 */
package love.yipai.yp.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import love.yipai.yp.R;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.discover.TagSearchActivity;
import love.yipai.yp.ui.discover.fragment.SearchTagFragment;
import love.yipai.yp.ui.discover.fragment.SearchUserFragment;
import love.yipai.yp.ui.discover.fragment.TagFragment;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.fragment.DiscoverFragment;
import love.yipai.yp.ui.me.PersonInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B6 search tags and users, B7 a tag's page and following it.
 */
public class TagTest extends HomeTest {

    /**
     * Set by search() and read afterwards; they point at the latest search screen's lists and hold
     * nothing before the first call.
     */
    private RecyclerView tags, users;

    private TagSearchActivity search(MainActivity main, String keyword) {
        click(main, R.id.homeSearchBtn);
        TagSearchActivity search = next(TagSearchActivity.class);
        // Both result fragments are hosted at once, so both lists can be captured before any
        // keyword is sent.
        tags = fragment(search, SearchTagFragment.class).getView().findViewById(R.id.mRecyclerView);
        users = fragment(search, SearchUserFragment.class).getView().findViewById(R.id.mRecyclerView);
        searchAgain(search, keyword);
        return search;
    }

    private void searchAgain(TagSearchActivity search, String keyword) {
        // Typing alone does not search; the editor action below submits it, and reusing the same
        // screen lets a second search replace the first one's results.
        type(search, R.id.mSearchEdit, keyword);
        ((TextView) search.findViewById(R.id.mSearchEdit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** B6: the keyword finds the tags and the users' nicknames that contain it; each opens its page. */
    @Test
    public void searchFindsTagsAndUsers() {
        JsonObject other = register("13800000001", "阿光", "1");
        // Two tags on one demand; only the first matches the keyword used below.
        demand(other, "m", "hm", "110100", "汉服", "夜景");
        String fan = register("13800000002", "汉服小北", "2").get("userId").getAsString();
        TagSearchActivity search = search(startApp(), "汉服");
        // One tag and one user: only the second user's nickname contains the keyword.
        idleUntil("the tag and the user", () -> tags.getAdapter().getItemCount() == 1 && users.getAdapter().getItemCount() == 1);

        clickIn(users, "汉服小北");
        assertTrue(startedNext(PersonInfoActivity.class));
        assertEquals(fan, shadowOf(search.getApplication()).getNextStartedActivity().getStringExtra("userId"));
        // Tag rows show the tag with a leading "#", while the tag page receives it bare.
        clickIn(tags, "#汉服");
        assertEquals("汉服", next(TagDetailActivity.class).getIntent().getStringExtra("tag"));
    }

    /** B6: an empty keyword is sent as it is (the server lists everything); a later search with no match replaces the lists with the empty views. */
    @Test
    public void searchWithNoMatchShowsTheEmptyViews() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "汉服", "夜景");
        TagSearchActivity search = search(startApp(), "");
        // The empty keyword lists both tags and the single registered user; nobody is logged in
        // here.
        idleUntil("every tag and user", () -> tags.getAdapter().getItemCount() == 2 && users.getAdapter().getItemCount() == 1);
        searchAgain(search, "胶片");
        idleUntil("no tag and no user", () -> tags.getAdapter().getItemCount() == 0 && users.getAdapter().getItemCount() == 0);
        // Each list's empty view is a sibling of the list, found through the RecyclerView's
        // parent.
        assertEquals(View.VISIBLE, ((View) tags.getParent()).findViewById(R.id.mEmptyView).getVisibility());
        assertEquals(View.VISIBLE, ((View) users.getParent()).findViewById(R.id.mEmptyView).getVisibility());
    }

    private TagDetailActivity openTag(MainActivity main, String tag) {
        search(main, tag);
        clickIn(tags, "#" + tag);
        return next(TagDetailActivity.class);
    }

    /** B7: a tag's page counts and lists what carries the tag; following it puts those items in Discover's tag feed, and it can be unfollowed. */
    @Test
    public void tagPageListsItsItemsAndFollowsAndUnfollows() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "汉服");
        // Two items carry the tag (a demand and a work) and one demand carries another tag, so the
        // count reads one of each kind.
        work(other, "s", "110100", "汉服");
        demand(other, "s", "zf", "110100", "夜景");
        register("13800000002", "小北", "2");
        MainActivity main = startAppLoggedIn("13800000002");
        // The search button is reached from the Home tab.
        click(main.getHomeTabButton());
        TagDetailActivity page = openTag(main, "汉服");
        RecyclerView items = fragment(page, TagFragment.class).getRecyclerView();
        TextView count = page.findViewById(R.id.mTagCount);
        TextView follow = page.findViewById(R.id.mFollowBtn);
        // Waits on both the list and the count text, since they arrive separately.
        idleUntil("the tag's items and counts", () -> items.getAdapter().getItemCount() == 2 && count.getText().length() > 0);
        assertEquals("1 需求 · 1 样片", count.getText().toString());
        assertEquals("关注", follow.getText().toString());

        click(follow);
        idleUntil("following", () -> "已关注".equals(follow.getText().toString()));
        page.onBackPressed();
        // The search screen under the tag page is closed so the main activity is back on top.
        back(TagSearchActivity.class).finish();
        click(back(MainActivity.class).getDiscoverTabButton());
        RecyclerView feed = fragment(main, DiscoverFragment.class).getView().findViewById(R.id.swipe_target);
        // The feed's count grows by the two tagged items beyond the four rows it holds here
        // otherwise.
        idleUntil("the followed tag's items in Discover", () -> feed.getAdapter().getItemCount() == 4 + 2);

        page = openTag(main, "汉服");
        TextView followAgain = page.findViewById(R.id.mFollowBtn);
        // The reopened page must learn of the follow from the server before the button reads as
        // followed.
        idleUntil("the follow shown", () -> "已关注".equals(followAgain.getText().toString()));
        click(followAgain);
        idleUntil("unfollowed", () -> "关注".equals(followAgain.getText().toString()));
    }

    /** B7's gate: following a tag asks a logged-out user to log in. */
    @Test
    public void followingATagAsksALoggedOutUserToLogIn() {
        JsonObject other = register("13800000001", "阿光", "1");
        demand(other, "m", "hm", "110100", "汉服");
        // Tapping follow while logged out must open the login screen.
        click(openTag(startApp(), "汉服"), R.id.mFollowBtn);
        next(LoginActivity.class);
    }
}
