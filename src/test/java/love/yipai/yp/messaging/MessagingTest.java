package love.yipai.yp.messaging;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.model.LoginNetease;
import love.yipai.yp.netease.session.extension.DefaultCustomAttachment;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Messaging and share: chats, the message tab with its system notices, the tabs' badges, sharing.
 */
public class MessagingTest extends AppTest {

    private static final String APP_TEAM = "58657e80b4e34b12adf88c8331641ebc";

    /** L4: Settings' feedback opens a chat with the app team's account, and what is typed there reaches it. */
    @Test
    public void feedbackIsAChatWithTheAppTeam() {
        MainActivity main = startAppLoggedIn("13900000001");
        click(main, R.id.settings);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.setAdvice);
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        send(chat, "希望能按城市筛选");

        List<IMMessage> sent = NimServer.queryMessages(APP_TEAM);
        assertEquals(1, sent.size());
        assertEquals("希望能按城市筛选", sent.get(0).getContent());
    }

    /**
     * J2: another user's invitation to my demand arrives as a notice in the message tab (unread, J4: with its red
     * point); its card opens the demand and reports the click; once read, the point goes.
     */
    @Test
    public void invitationNoticeOpensTheDemand() throws Exception {
        String demandId = publishDemand(register("13900000002", "u13900000002", "1"));
        JsonObject other = register("13900000003", "u13900000003", "1");
        call("POST", "/v2/demand/" + demandId + "/yue", "areaId=110100", other);
        MainActivity main = startAppLoggedIn("13900000002");
        idleUntil("the message badge", () -> badged(main.getMessageTabButton()));

        click(main, R.id.main_tab_message);
        idleUntil("the notice in the message tab", () -> shows(main, "约拍邀请"));
        assertTrue(shows(main, "u13900000003 向你发出了约拍邀请"));
        clickText(main, "约拍邀请");
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        clickText(chat, "u13900000003 向你发出了约拍邀请");

        DemandPreviewActivity demand = next(DemandPreviewActivity.class);
        assertEquals(demandId, demand.getIntent().getStringExtra("DEMAND_ID"));
        idleUntil("the click reported", () -> backend.store().messageFeedback().size() == 1);
        assertEquals("clickLink", backend.store().messageFeedback().get(0).get("action").getAsString());
        demand.finish();
        back(P2PMessageActivity.class).finish();
        back(MainActivity.class);
        idleUntil("all read: no message badge", () -> !badged(main.getMessageTabButton()));
    }

    /**
     * J4: a new demand puts a red point on Discover at login (the home pages, alive behind the Me tab, load the new
     * content from someone I follow at once, which clears Home's); an invitation to my demand puts one on Me.
     */
    @Test
    public void newContentBadgesTheTabs() throws Exception {
        JsonObject me = register("13900000004", "u13900000004", "1");
        JsonObject other = register("13900000005", "u13900000005", "1");
        call("POST", "/v1/follow/" + other.get("userId").getAsString(), null, me);
        publishDemand(other);

        MainActivity main = startAppLoggedIn("13900000004");
        idleUntil("the discover badge", () -> badged(main.getDiscoverTabButton()));
        assertTrue(!badged(main.getMeTabButton()));

        String demandId = publishDemand(appUser());
        call("POST", "/v2/demand/" + demandId + "/yue", "areaId=110100", other);
        idleUntil("the Me badge", () -> badged(main.getMeTabButton()));
    }

    /**
     * J1: a chat opens with the account as given in lower case, and a message sent there reaches it; an empty
     * account, one's own and one the IM service does not know open nothing and say why.
     */
    @Test
    public void chatOpensOnlyWithAnotherKnownAccount() throws Exception {
        MainActivity main = startAppLoggedIn("13900000006");
        String other = register("13900000007", "u13900000007", "1").get("userId").getAsString();
        View root = main.findViewById(R.id.mRootView);

        LoginNetease.createConcatsView(main, "", root);
        assertEquals(main.getString(R.string.not_allow_empty), ShadowToast.getTextOfLatestToast());
        LoginNetease.createConcatsView(main, MyApplication.getUserId(), root);
        assertEquals(main.getString(R.string.add_friend_self_tip), ShadowToast.getTextOfLatestToast());
        LoginNetease.createConcatsView(main, "nobody", root);
        idle();
        assertEquals(main.getString(R.string.user_not_exsit), lastToast());
        assertTrue(!startedNext(P2PMessageActivity.class));

        LoginNetease.createConcatsView(main, other.toUpperCase(), root);
        send(next(P2PMessageActivity.class), "明天有空吗");
        assertEquals("明天有空吗", NimServer.queryMessages(other).get(0).getContent());
    }

    /** K1: my profile's share sheet shares its page (a nickname with a "$" in its text) to WeChat through the share SDK, and copies its link. */
    @Test
    public void shareMyProfile() {
        register("13900000008", "小王$1", "1");
        MainActivity main = startAppLoggedIn("13900000008");
        PersonInfoActivity profile = openMyProfile(main);

        shadowOf(profile).clickMenuItem(R.id.menu_share);
        click(dialogView(R.id.share_wx));
        assertFalse("the sheet closes", ShadowDialog.getLatestDialog().isShowing());
        ShareAction shared = ShareAction.getShared().get(ShareAction.getShared().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        String page = "http://weixin.photoapp.example/#/share/personal/" + MyApplication.getUserId();
        assertEquals(page, shared.getTargetUrl());

        shadowOf(profile).clickMenuItem(R.id.menu_share);
        click(dialogView(R.id.share_link));
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * K2: sharing to a friend lists my recent chats; with nobody selected it just closes; a friend found by the
     * start of the name and selected gets the page's link card, the others nothing.
     */
    @Test
    public void shareMyProfileToAFriend() throws Exception {
        String friend = register("13900000010", "u13900000010", "1").get("userId").getAsString();
        String other = register("13800000013", "u13800000013", "1").get("userId").getAsString();
        MainActivity main = startAppLoggedIn("13900000011");
        NimServer.deliver(friend, MyApplication.getUserId(), "你好", null);
        NimServer.deliver(other, MyApplication.getUserId(), "你好", null);
        PersonInfoActivity profile = openMyProfile(main);

        shadowOf(profile).clickMenuItem(R.id.menu_share);
        click(dialogView(R.id.share_friend));
        click(dialogView(R.id.tv_cancel));
        assertTrue(!hasDialog());
        assertEquals(1, NimServer.queryMessages(friend).size());

        shadowOf(profile).clickMenuItem(R.id.menu_share);
        click(dialogView(R.id.share_friend));
        assertTrue(findInDialog("u13800000013") != null);
        click(dialogView(R.id.iv_search));
        ((EditText) dialogView(R.id.et_search_name)).setText("u139");
        idle();
        assertTrue(findInDialog("u13900000010") != null && findInDialog("u13800000013") == null);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "u13900000010");
        click(dialogView(R.id.tv_share));
        assertEquals("分享成功", lastToast());
        List<IMMessage> chat = NimServer.queryMessages(friend);
        assertEquals(2, chat.size());
        DefaultCustomAttachment card = (DefaultCustomAttachment) chat.get(1).getAttachment();
        assertEquals("link://user/" + MyApplication.getUserId(), card.getLink());
        assertEquals(1, NimServer.queryMessages(other).size());
    }

    // ---------------------------------------------------------------- helpers

    /** Opens my profile from the Me tab (once the tab shows me), once it has loaded. */
    private PersonInfoActivity openMyProfile(MainActivity main) {
        String nick = MyApplication.userInfo.getNickName();
        idleUntil("me on the Me tab", () -> shows(main, nick));
        click(main, R.id.layout_login);
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        // the screen's own answer (its title), not only the header's, which loads apart: sharing needs the former
        idleUntil("my profile", () -> nick.equals(String.valueOf(profile.getSupportActionBar().getTitle())));
        return profile;
    }

    private View findInDialog(String text) {
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean badged(View tab) {
        return tab.findViewById(R.id.tab_tip).getVisibility() == View.VISIBLE;
    }

    private void send(P2PMessageActivity chat, String text) {
        findEditText(chat.getWindow().getDecorView()).setText(text);
        clickText(chat, "发送");
    }

    private static EditText findEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private String publishDemand(JsonObject user) throws Exception {
        JsonObject d = call("POST", "/v1/demand", "{\"type\":\"s\",\"payType\":\"sq\",\"price\":10000,\"areaId\":\"110100\","
                + "\"detail\":\"街拍\",\"photos\":[{\"url\":\"k1\",\"width\":10,\"height\":10}]}", user);
        return d.getAsJsonObject("data").get("demandId").getAsString();
    }
}
