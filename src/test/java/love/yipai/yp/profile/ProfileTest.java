/*
 * End-to-end tests of the Me tab, user profiles, following, the 约Ta button, profile editing and
 * the follow and fan lists, each driven from the app's start. Each test seeds accounts and follows
 * in backend.store(), logs in as ME, moves through the screens by clicks and then checks both what
 * the screens show and what the store holds. Three helpers build the usual starting points on top
 * of each other: meTabWithAFan creates both users and Bob's follow, bobsProfile goes on from there
 * to Bob's profile, and myEditScreen goes on to my edit screen. Those helpers fill the me and bob
 * ids that the tests use afterwards, so the fields are set only once one of them has run.
 */
package love.yipai.yp.profile;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimServer;
import com.pingplusplus.android.Pingpp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.ui.discover.TagDetailActivity;
import love.yipai.yp.ui.login.LoginActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.AttentionActivity;
import love.yipai.yp.ui.me.CityListActivity;
import love.yipai.yp.ui.me.FansActivity;
import love.yipai.yp.ui.me.IntroduceActivity;
import love.yipai.yp.ui.me.NickNameActivity;
import love.yipai.yp.ui.me.PersonEditActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.vip.MyVipActivity;
import love.yipai.yp.ui.vip.VipPurchaseActivity;
import love.yipai.yp.ui.vip.fragment.VipDialogFragment;
import love.yipai.yp.util.ContentFilter;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.widget.swipetoloadlayout.SwipeToLoadLayout;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * I1..I10: the Me tab, a user's profile, follow and unfollow, "约Ta", editing my profile (avatar, nickname,
 * introduction, sex and city), my follows and my fans; from the app's start against the backend stand-in.
 */
public class ProfileTest extends AppTest {

    /**
     * Phone numbers that addUser registers and startAppLoggedIn logs in with; the store's own user
     * ids for them land in me and bob.
     */
    private static final String ME = "13900001111";
    private static final String BOB = "13900002222";

    private String me;
    private String bob;

    /** Me and Bob have accounts; Bob follows me. Logged in as me, on the Me tab with my counts shown. */
    private MainActivity meTabWithAFan() {
        // addUser returns the new user's id, and it is these ids, not the phone numbers, that
        // follow and profile take.
        me = backend.store().addUser(ME, "Me");
        bob = backend.store().addUser(BOB, "Bob");
        backend.store().follow(bob, me);
        MainActivity main = startAppLoggedIn(ME);
        // Waiting on the fans count makes sure the Me tab has loaded my data before any test
        // clicks on it.
        idleUntil("my counts", () -> "1".equals(text(main, R.id.meFansCount)));
        return main;
    }

    /** Me tab → fans → Bob's row → Bob's profile, loaded. */
    private PersonInfoActivity bobsProfile() {
        MainActivity main = meTabWithAFan();
        click(main, R.id.ll_fans);
        FansActivity fans = next(FansActivity.class);
        idleUntil("my fans", () -> shows(fans, "Bob"));
        clickText(fans, "Bob");
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        idleUntil("Bob's profile", () -> "Bob".equals(text(profile, R.id.mNick)));
        // the screen (its menu) and its header load Bob apart, each twice (created, resumed): a late one undoes a follow
        idleUntilAnswered("the rest of Bob's profile");
        return profile;
    }

    /** Me tab → my profile → its edit button → the edit screen, loaded. */
    private PersonEditActivity myEditScreen() {
        // On my own profile mAttention_Btn leads to the edit screen, which is the only way in
        // here.
        click(meTabWithAFan(), R.id.layout_login);
        PersonInfoActivity mine = next(PersonInfoActivity.class);
        idleUntil("my profile", () -> "Me".equals(text(mine, R.id.mNick)));
        click(mine, R.id.mAttention_Btn);
        PersonEditActivity edit = next(PersonEditActivity.class);
        // Waits for editNick to show my name, so later checks compare against loaded details and
        // not an empty field.
        idleUntil("my details", () -> "Me".equals(text(edit, R.id.editNick)));
        return edit;
    }

    /**
     * Reads the profile as the store holds it, to check what a screen actually saved rather than
     * what it displays.
     */
    private JsonObject profile(String userId) {
        return backend.store().profile(userId);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs pending work first so that a dialog opened by the preceding click is already the latest
     * one; fails if no dialog is showing, and assumes it is the support AlertDialog.
     */
    private AlertDialog dialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    /**
     * Clicks the list item at this index in the latest dialog through performItemClick, the route
     * a real tap takes, passing the index as both position and id.
     */
    private void pick(int item) {
        ListView list = dialog().getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    @Test
    public void meTabLoggedOutOffersLogin() {
        // startApp without a login, so the Me tab shows its logged-out layout.
        MainActivity main = startApp();
        click(main.getMeTabButton());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_un_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_login).getVisibility());
        // The membership entry needs an account, so logged out it leads to the login screen.
        click(main, R.id.me_vip);
        next(LoginActivity.class);
    }

    @Test
    public void meTabShowsMyCountsAndOpensMyProfile() {
        MainActivity main = meTabWithAFan();
        assertEquals("Me", text(main, R.id.meNick));
        assertEquals("0", text(main, R.id.meFollowCount));
        assertEquals(View.GONE, main.findViewById(R.id.vip_logo).getVisibility());
        assertEquals("成为认证摄影师", text(main, R.id.me_verify));
        // The member line fills in after the counts, hence a wait rather than an immediate assert.
        idleUntil("the member ad for a non-member", () -> "开通会员，无限约拍".equals(text(main, R.id.me_vip_time)));
        click(main, R.id.layout_login);
        PersonInfoActivity mine = next(PersonInfoActivity.class);
        idleUntil("my profile", () -> "Me".equals(text(mine, R.id.mNick)));
        assertEquals(View.GONE, mine.findViewById(R.id.mLaunchBtn).getVisibility());
        // on my own profile the follow button edits my profile: one does not follow oneself
        click(mine, R.id.mAttention_Btn);
        next(PersonEditActivity.class);
        // The store's follows count is still 0, so the tap did not follow myself.
        assertEquals(0, profile(me).getAsJsonObject("follow").get("followsNum").getAsInt());
    }

    @Test
    public void aProfileShowsTheUserAndTheirIntroduction() {
        PersonInfoActivity profile = bobsProfile();
        // Bob has no fans and follows one user, me.
        assertEquals("0", text(profile, R.id.mFansNum));
        assertEquals("1", text(profile, R.id.mAttentionNum));
        assertEquals(3, profile.<android.support.v4.view.ViewPager>findViewById(R.id.id_viewpager).getAdapter().getCount());
        // Waited for rather than asserted at once, because the button only becomes visible after
        // the profile finishes loading.
        idleUntil("the chat button of a user with nothing published", () -> profile.findViewById(R.id.mLaunchBtn).isShown());
        shadowOf(profile).clickMenuItem(R.id.menu_more);
        // The more menu opens a dialog titled with the profile owner's nickname.
        assertEquals("Bob", ((TextView) dialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void followAndUnfollowFromAProfile() {
        PersonInfoActivity profile = bobsProfile();
        click(profile, R.id.mAttention_Btn);
        idleUntil("the follow", () -> "1".equals(text(profile, R.id.mFansNum)));
        assertEquals(1, profile(bob).getAsJsonObject("follow").get("fansNum").getAsInt());
        assertTrue(MyApplication.followUserIds.contains(bob));

        // Unfollowing asks first: the negative button must leave the follow in place and the
        // button enabled, and only the positive one removes it.
        click(profile, R.id.mAttention_Btn);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue("a cancelled unfollow leaves the button working", profile.findViewById(R.id.mAttention_Btn).isEnabled());
        click(profile, R.id.mAttention_Btn);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil("the unfollow", () -> "0".equals(text(profile, R.id.mFansNum)));
        assertEquals(0, profile(bob).getAsJsonObject("follow").get("fansNum").getAsInt());
        assertFalse(MyApplication.followUserIds.contains(bob));
    }

    @Test
    public void yueFromAProfileIsForMembersOnly() {
        PersonInfoActivity profile = bobsProfile();
        idleUntil("the chat button", () -> profile.findViewById(R.id.mLaunchBtn).isShown());
        click(profile, R.id.mLaunchBtn);
        // For a non-member the tap adds VipDialogFragment, found by its class name as tag, and
        // does not send the user to login.
        assertNotNull(profile.getSupportFragmentManager().findFragmentByTag(VipDialogFragment.class.getName()));
        assertFalse(startedNext(LoginActivity.class));
    }

    @Test
    public void yueFromAProfileAsAMember() {
        MainActivity main = meTabWithAFan();
        // The chat account is registered under the lower-cased id, the form the chat uses for
        // accounts.
        NimServer.registerAccount(bob.toLowerCase(), "imToken", "Bob"); // Bob has used the app's chat
        // a membership bought and paid through the app
        click(main, R.id.me_vip);
        MyVipActivity vip = next(MyVipActivity.class);
        click(vip, R.id.update_vip);
        VipPurchaseActivity purchase = next(VipPurchaseActivity.class);
        RecyclerView products = (RecyclerView) purchase.findViewById(R.id.swipe_target);
        idleUntil("the membership products", () -> products.getChildCount() > 0);
        // The payment result is set before the product is tapped, so the payment confirmed below
        // succeeds.
        Pingpp.setNextPayResult("success");
        click(products.getChildAt(0).findViewById(R.id.tv_open));
        idleUntil("the payment dialog", () -> hasDialog() && ShadowDialog.getLatestDialog().findViewById(R.id.payment_confirm) != null);
        click(dialogView(R.id.payment_confirm));
        // The purchase screen finishes by itself once the payment ends; the membership screen is
        // closed by hand to get back to the Me tab.
        idleUntil("the payment's end", purchase::isFinishing);
        vip.finish();
        MainActivity me = back(MainActivity.class);
        // vip_logo turns visible on the Me tab once it has reloaded my membership.
        idleUntil("my membership", () -> me.findViewById(R.id.vip_logo).getVisibility() == View.VISIBLE);

        click(me, R.id.ll_fans);
        FansActivity fans = next(FansActivity.class);
        idleUntil("my fans", () -> shows(fans, "Bob"));
        clickText(fans, "Bob");
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        idleUntil("the chat button", () -> profile.findViewById(R.id.mLaunchBtn).isShown());
        click(profile, R.id.mLaunchBtn);
        idleUntil("the chat with Bob", () -> startedNext(P2PMessageActivity.class));
        // As a member, no VipDialogFragment is added and the tap opens the chat instead.
        assertNull(profile.getSupportFragmentManager().findFragmentByTag(VipDialogFragment.class.getName()));
    }

    @Test
    public void changeMyAvatarFromTheAlbum() throws IOException {
        PersonEditActivity edit = myEditScreen();

        click(edit, R.id.mAvatar);
        // The permission request is answered by hand, granting CAMERA and passing the result back
        // as the system would, before the camera intent can start.
        pick(0); // 拍照: the app asks for the camera first (before either choice), and the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(edit).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        edit.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        click(edit, R.id.mAvatar);
        pick(1); // 从相册选择
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), album.getComponent().getClassName());
        // the album answers with the photo chosen (and cropped)
        File photo = File.createTempFile("avatar", ".jpg");
        photo.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        PhotoItem item = new PhotoItem();
        item.setPath(photo.getAbsolutePath());
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(item);
        // Delivered as the answer to the album intent, with request code 1004 and the chosen items
        // under extra_result_items.
        shadowOf(edit).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", items));
        // The upload is done when the store's portraitUrl stops being JSON null;
        // MyApplication.loginUser must then carry the same url.
        idleUntil("the new avatar on the server", () -> !profile(me).get("portraitUrl").isJsonNull());
        assertEquals(profile(me).get("portraitUrl").getAsString(), MyApplication.loginUser.getPortraitUrl());
    }

    @Test
    public void editMyNickname() {
        PersonEditActivity edit = myEditScreen();
        click(edit, R.id.editNickBtn);
        NickNameActivity nick = next(NickNameActivity.class);
        assertEquals("Me", text(nick, R.id.mEditNick));

        // A nickname of only spaces is refused with a toast, and the screen stays open.
        type(nick, R.id.mEditNick, "   ");
        click(nick, R.id.toolbar_right);
        assertEquals(nick.getString(R.string.nickNull), lastToast());
        assertFalse(nick.isFinishing());

        // Saving the name unchanged just closes the screen.
        type(nick, R.id.mEditNick, "Me");
        click(nick, R.id.toolbar_right);
        assertTrue("unchanged: closes without a call", nick.isFinishing());
        edit = back(PersonEditActivity.class);

        click(edit, R.id.editNickBtn);
        NickNameActivity again = next(NickNameActivity.class);
        // Fourteen letters are typed and twelve are kept: the field caps the nickname at 12, and
        // the counter then shows 0 left.
        type(again, R.id.mEditNick, "abcdefghijklmn");
        assertEquals("abcdefghijkl", text(again, R.id.mEditNick));
        assertEquals("还可以输入 0 字", text(again, R.id.mEditNickCount));
        type(again, R.id.mEditNick, "Mia");
        click(again, R.id.toolbar_right);
        // The screen finishes after the save; only then do the store and the edit screen both show
        // the new name.
        idleUntil("the new nickname", again::isFinishing);
        assertEquals("Mia", profile(me).get("nickName").getAsString());
        PersonEditActivity edited = back(PersonEditActivity.class);
        assertEquals("Mia", text(edited, R.id.editNick));
    }

    @Test
    public void editMyIntroduction() {
        PersonEditActivity edit = myEditScreen();
        // Waits until ContentFilter already flags 赌博, so the refusal below is decided against a
        // loaded list.
        idleUntil("the banned words", () -> ContentFilter.isIllegal("赌博", edit));
        click(edit, R.id.editIntroBtn);
        IntroduceActivity intro = next(IntroduceActivity.class);

        type(intro, R.id.mEditIntro, "喜欢赌博");
        click(intro, R.id.toolbar_right);
        assertEquals(intro.getString(R.string.launch_content_illegal), lastToast());
        assertFalse(intro.isFinishing());

        // The surrounding spaces are trimmed before saving, as the stored 喜欢拍照 shows.
        type(intro, R.id.mEditIntro, " 喜欢拍照 ");
        click(intro, R.id.toolbar_right);
        idleUntil("the introduction saved", intro::isFinishing);
        assertEquals("喜欢拍照", profile(me).get("introduce").getAsString());
        PersonEditActivity edited = back(PersonEditActivity.class);
        assertEquals("喜欢拍照", text(edited, R.id.editIntro));
    }

    @Test
    public void setMySexAndCity() {
        PersonEditActivity edit = myEditScreen();
        click(edit, R.id.editSexBtn);
        // Item 1 of the sex dialog is 女, which the store keeps as "2".
        pick(1); // 女
        idleUntil("the sex saved", () -> "女".equals(text(edit, R.id.editSex)));
        assertEquals("2", profile(me).get("sex").getAsString());

        click(edit, R.id.editAreaBtn);
        CityListActivity cities = next(CityListActivity.class);
        idleUntil("the cities", () -> shows(cities, "北京"));
        // The city list opened from a profile has no 全部地区 entry.
        assertFalse("a profile takes a city, not all", shows(cities, "全部地区"));
        clickText(cities, "北京");
        PersonEditActivity edited = back(PersonEditActivity.class);
        idleUntil("the city saved", () -> "北京".equals(text(edited, R.id.editArea)));
        assertEquals("北京", profile(me).get("areaName").getAsString());
    }

    @Test
    public void myFollowsListUsersAndTags() {
        MainActivity main = meTabWithAFan();
        backend.store().follow(me, bob);
        backend.store().followTag(me, "复古");
        click(main, R.id.ll_follow);
        AttentionActivity follows = next(AttentionActivity.class);
        idleUntil("the users I follow", () -> shows(follows, "Bob"));
        // The first fragment of the follows screen is the users list; setRefreshing(true) reloads
        // it as a pull down would, and the wait ends when refreshing turns off.
        SwipeToLoadLayout users = follows.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.swipeToLoadLayout);
        users.setRefreshing(true); // a pull down: page 1 again
        idleUntil("the users reloaded", () -> !users.isRefreshing());
        // both lists loaded before leaving the screen: a paused list drops the answer it was waiting for
        clickText(follows, follows.getString(R.string.tag));
        idleUntil("the tags I follow", () -> shows(follows, "#复古"));
        clickText(follows, "#复古");
        next(TagDetailActivity.class).finish();
        back(AttentionActivity.class);

        // Back on the users tab, the list must still answer a click on Bob with his profile.
        clickText(follows, follows.getString(R.string.user));
        clickText(follows, "Bob");
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        idleUntil("Bob's profile", () -> "Bob".equals(text(profile, R.id.mNick)));
    }

    @Test
    public void myFansListAndFollowingBack() {
        MainActivity main = meTabWithAFan();
        click(main, R.id.ll_fans);
        FansActivity fans = next(FansActivity.class);
        idleUntil("my fans", () -> shows(fans, "Bob"));
        // The toolbar title carries the fans count.
        assertEquals("粉丝(1)", text(fans, R.id.toolbar_title));
        // The first attentionBtn on the screen follows Bob back; the store's followsNum for me
        // then becomes 1.
        click(fans, R.id.attentionBtn);
        idleUntil("following back", () -> profile(me).getAsJsonObject("follow").get("followsNum").getAsInt() == 1);
        assertTrue(MyApplication.followUserIds.contains(bob));
    }

    /** I10 on another's fans: once I stop following Bob, a pull down shows Carl in the row that was mine, with his follow button. */
    @Test
    public void anothersFansListReloadedAfterIUnfollow() {
        PersonInfoActivity profile = bobsProfile();
        String carl = backend.store().addUser("13900003333", "Carl");
        backend.store().follow(me, bob);
        backend.store().follow(carl, bob);
        click(profile, R.id.ll_fan);
        FansActivity fans = next(FansActivity.class);
        idleUntil("Bob's fans", () -> shows(fans, "Me") && shows(fans, "Carl"));
        // The unfollow goes straight to the server as appUser(), so the list learns of it only by
        // reloading.
        call("DELETE", "/v1/follow/" + bob, null, appUser());
        ((SwipeToLoadLayout) fans.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true); // a pull down: page 1 again
        idleUntil("Bob's fans reloaded", () -> !shows(fans, "Me"));
        RecyclerView rows = fans.findViewById(R.id.swipe_target);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.attentionBtn).getVisibility());
    }
}
