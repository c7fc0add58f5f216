/*
 * Drives the demand screens end to end under Robolectric, against the server that call reaches.
 * Each test registers users and creates data on the server through call, starts the app logged in,
 * and clicks through activities and dialogs. It then checks the toasts and screens, and also the
 * server's own records. Screens are entered with next and left with back, and every asynchronous
 * result is awaited with idleUntil. Private helpers publish a demand over the API, open one from
 * the home feed, add a tag, write content, and pick a photo with an UploadService bound in.
 */
package love.yipai.yp.demands;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.service.UploadService;
import love.yipai.yp.ui.launch.DemandLaunchActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.main.TagEditActivity;
import love.yipai.yp.ui.me.CityListActivity;
import love.yipai.yp.ui.me.CollectionsPreviewActivity;
import love.yipai.yp.ui.me.CommentActivity;
import love.yipai.yp.ui.me.DemandDetailActivity;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.ui.me.InvitationActivity;
import love.yipai.yp.ui.me.ReportActivity;
import love.yipai.yp.ui.order.OrderCreateActivity;
import love.yipai.yp.ui.vip.AreaActivity;
import love.yipai.yp.ui.vip.CalendarActivity;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivityTest.Gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Demands (约拍需求): publish through the wizard, view, contact, like, delete, tag, comment, invite, report.
 */
public class DemandsTest extends AppTest {

    /**
     * C1: the publish entry's wizard (role, pay type, amount, photos uploaded, content, area) publishes the demand
     * and recommends other demands of its city; on the way, each missing or wrong part is refused in the code's
     * order: a zero amount, no photo, no content, a banned word, no area.
     */
    @Test
    public void publishADemandThroughTheWizard() throws Exception {
        // The other user's demand exists before the app starts, in the same area publishDemand
        // always uses, so the recommendation dialog at the end has exactly one item.
        JsonObject other = register("13700000002", "u13700000002", "1");
        String othersDemand = publishDemand(other, "m", "hm", "北京找模特拍外景");
        MainActivity main = startAppLoggedIn("13700000001");

        click(main, R.id.main_tab_publish);
        // The publish tab first shows a choice list; item 0 leads to the demand wizard.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        DemandLaunchActivity launch = next(DemandLaunchActivity.class);
        click(launch, R.id.iv_model);
        click(launch, R.id.launch_charge);
        // A zero amount is refused when toolbar_right closes the amount step, so the toast is read
        // right after that click.
        type(launch, R.id.et_amount, "0");
        click(launch, R.id.toolbar_right);
        assertEquals("请输入价格", lastToast());
        // The server stores this 300 as turnover 30000, as checked below, so amounts travel
        // multiplied by 100.
        type(launch, R.id.et_amount, "300");
        click(launch, R.id.toolbar_right);

        // Each mLaunchBtn press fails on the first missing part only, so these checks must come in
        // the wizard's order: photo, content, banned word, area.
        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_photo_null), lastToast());
        pickAPhoto(launch);
        // Picking the photo leaves the wizard for the picker, so launch is reassigned to what back
        // returns.
        launch = back(DemandLaunchActivity.class);
        // This final copy exists because the lambda cannot capture launch, which is reassigned.
        final DemandLaunchActivity upload = launch;
        // The upload runs through the UploadService bound in pickAPhoto; the progress bar going
        // GONE marks its end.
        idleUntil("the photo uploaded", () -> upload.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
        click(launch, R.id.toolbar_right);

        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_text_null), lastToast());
        // This text holds a banned word and must be refused with launch_content_illegal, unlike
        // the one written after it.
        writeContent(launch, "周末想拍一组赌博主题");
        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_content_illegal), lastToast());
        writeContent(launch, "周末拍一组外景");
        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_area_null), lastToast());

        // The area is picked on the city list; the server later reports it as areaName 北京.
        click(launch, R.id.launch_loc);
        CityListActivity cities = next(CityListActivity.class);
        idleUntil("the cities", () -> shows(cities, "北京"));
        clickText(cities, "北京");
        launch = back(DemandLaunchActivity.class);
        click(launch, R.id.mLaunchBtn);
        final DemandLaunchActivity done = launch;
        // The wizard finishing marks a successful publish; the success toast is read once the main
        // screen is back in front.
        idleUntil("the demand published", done::isFinishing);

        main = back(MainActivity.class);
        assertEquals(main.getString(R.string.launch_success), lastToast());
        // This user published nothing else, so entry 0 of the user's own demands is the one just
        // made.
        String mine = call("GET", "/v1/user/" + MyApplication.getUserId() + "/dynamic/demands", null, appUser())
                .getAsJsonObject("data").getAsJsonArray("datas").get(0).getAsJsonObject().get("demandId").getAsString();
        JsonObject demand = call("GET", "/v1/demand/" + mine, null, appUser()).getAsJsonObject("data");
        assertEquals("周末拍一组外景", demand.get("detail").getAsString());
        assertEquals(30000, demand.get("turnover").getAsInt());
        assertEquals("北京", demand.get("areaName").getAsString());
        assertEquals(1, demand.getAsJsonArray("photos").size());

        // The recommendation dialog is the latest dialog shown; its single item is the other
        // user's demand from the start of the test.
        RecyclerView recommended = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("为你推荐以下模特", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_recommend)).getText().toString());
        assertEquals(1, recommended.getAdapter().getItemCount());
        click(recommended.getChildAt(0));
        assertEquals(othersDemand, next(DemandPreviewActivity.class).getIntent().getStringExtra("DEMAND_ID"));
    }

    /**
     * C3, C5, C4: another's demand opens from the home feed with its publisher and text; a like and an unlike reach
     * the server; its photo opens the gallery. Contacting the publisher is for members: a non-member gets the VIP
     * dialog, whose free chance answers the demand and opens the chat; once answered, the chat opens directly.
     */
    @Test
    public void viewLikeAndContactADemand() throws Exception {
        // The other user's demand is what the home feed will list and the preview will show, with
        // the publisher's nickname.
        JsonObject other = register("13700000012", "u13700000012", "1");
        String id = publishDemand(other, "s", "zf", "找摄影师拍写真");
        startAppLoggedIn("13700000011");
        DemandPreviewActivity preview = openFromHome("找摄影师拍写真");
        assertTrue(shows(preview, "u13700000012"));

        // Each click toggles the like; likeNum is polled on the server, so 1 and then 0 prove both
        // calls arrived.
        click(preview, R.id.mLike);
        idleUntil("the like", () -> demand(id).get("likeNum").getAsInt() == 1);
        click(preview, R.id.mLike);
        idleUntil("the unlike", () -> demand(id).get("likeNum").getAsInt() == 0);
        // The demand has one photo, so the gallery shows 1/1.
        click(preview, R.id.mImgLayout);
        CollectionsPreviewActivity gallery = next(CollectionsPreviewActivity.class);
        assertTrue(shows(gallery, "1/1"));
        gallery.finish();
        preview = back(DemandPreviewActivity.class);

        // The app user is not a member, so contacting first shows the VIP dialog; confirm_invite
        // spends the free chance and answers the demand.
        click(preview, R.id.mChatDesc);
        assertTrue(hasDialog());
        click(dialogView(R.id.confirm_invite));
        idleUntil("the chat", () -> startedNext(P2PMessageActivity.class));
        next(P2PMessageActivity.class).finish();
        // Answering through the free chance counts as one yue on the demand.
        assertEquals(1, demand(id).get("yueNum").getAsInt());
        preview = back(DemandPreviewActivity.class);
        // Once the demand is answered, no dialog appears and the chat opens directly.
        click(preview, R.id.mChatDesc);
        assertTrue(!hasDialog());
        idleUntil("the chat", () -> startedNext(P2PMessageActivity.class));
    }

    /**
     * C6, C11: "more" on my demand deletes it (after confirming) and closes it; on another's demand it reports it
     * with the reason picked.
     */
    @Test
    public void deleteMyDemandAndReportAnothers() throws Exception {
        // The other user's demand stays on the feed after mine is deleted, so the feed still has
        // something to open.
        publishDemand(register("13700000022", "u13700000022", "1"), "m", "hm", "别人的需求");
        startAppLoggedIn("13700000021");
        // Mine is published through the API after the first start; openFromHome restarts the app
        // so the feed lists it.
        String mine = publishDemand(appUser(), "m", "hm", "我的需求");
        DemandPreviewActivity preview = openFromHome("我的需求");
        click(preview, R.id.toolbar_right_more);
        // On my own demand the more dialog's mAlertOk reads delete; on another's demand the same
        // button leads to ReportActivity.
        assertEquals(preview.getString(R.string.delete), ((TextView) dialogView(R.id.mAlertOk)).getText().toString());
        click(dialogView(R.id.mAlertOk));
        idleUntil("my demand deleted", preview::isFinishing);
        // succeeds turns call's refusal into false, so the deleted demand's GET must now be
        // refused.
        assertTrue(!succeeds("GET", "/v1/demand/" + mine));

        MainActivity main = back(MainActivity.class);
        // Deleting reloads the home feed, which must list the remaining demand before clickText
        // can find it.
        idleUntil("the home feed reloaded", () -> shows(main, "别人的需求"));
        clickText(main, "别人的需求");
        preview = next(DemandPreviewActivity.class);
        final DemandPreviewActivity others = preview;
        idleUntil("the demand", () -> shows(others, "别人的需求"));
        click(preview, R.id.toolbar_right_more);
        click(dialogView(R.id.mAlertOk));
        ReportActivity report = next(ReportActivity.class);
        // The submit button stays hidden until a reason is picked.
        assertEquals("no reason yet, no 提交", View.GONE, report.findViewById(R.id.toolbar_right).getVisibility());
        clickText(report, "广告骚扰");
        click(report, R.id.toolbar_right);
        // The server's answer comes as a dialog; exit_confirm closes it and finishes the report
        // screen.
        idleUntil("the report answered", this::hasDialog);
        click(dialogView(R.id.exit_confirm));
        assertTrue(report.isFinishing());
    }

    /**
     * C7: my demand's tag list opens the tag editor; a tag it already has is refused, a new one is added and saved
     * with the ones kept.
     */
    @Test
    public void editMyDemandsTags() throws Exception {
        startAppLoggedIn("13700000031");
        // The demand starts with the tag 清新 in addedTags, so adding it again in the editor must be
        // refused.
        String mine = call("POST", "/v1/demand", "{\"type\":\"m\",\"payType\":\"hm\",\"areaId\":\"110100\","
                + "\"detail\":\"我的需求带标签\",\"addedTags\":[\"清新\"],\"photos\":[{\"url\":\"k1\"}]}", appUser())
                .getAsJsonObject("data").get("demandId").getAsString();
        DemandPreviewActivity preview = openFromHome("我的需求带标签");
        clickText(preview, preview.getString(R.string.tag_add));
        TagEditActivity editor = next(TagEditActivity.class);
        addTag(editor, "清新");
        assertEquals("已添加过该标签", lastToast());
        // The new tag is appended after the kept one, so the saved list has two tags with 外景 at
        // index 1.
        addTag(editor, "外景");
        click(editor, R.id.toolbar_right);
        idleUntil("the tags saved", editor::isFinishing);
        JsonArray tags = demand(mine).getAsJsonArray("tags");
        assertEquals(2, tags.size());
        assertEquals("外景", tags.get(1).getAsJsonObject().get("tag").getAsString());
    }

    /**
     * C8: a comment on my demand arrives as a notice whose card opens the demand; its comment count opens the
     * comments, where an empty comment is not sent and a reply is.
     */
    @Test
    public void commentOnMyDemandFromItsNotice() throws Exception {
        JsonObject other = register("13700000042", "u13700000042", "1");
        MainActivity main = startAppLoggedIn("13700000041");
        String mine = publishDemand(appUser(), "m", "hm", "我的需求等评论");
        // The other user's comment is what the message tab is expected to list as 互动通知.
        call("POST", "/v1/demand/" + mine + "/comment", "{\"content\":\"我有兴趣\"}", other);

        click(main, R.id.main_tab_message);
        idleUntil("the notice", () -> shows(main, "互动通知"));
        clickText(main, "互动通知");
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        // The notice card names the commenter; clicking it opens the demand in
        // DemandDetailActivity.
        clickText(chat, "u13700000042 评论了你");
        DemandDetailActivity detail = next(DemandDetailActivity.class);
        idleUntil("the demand and its comment", () -> shows(detail, "我的需求等评论") && shows(detail, "我有兴趣"));
        click(detail, R.id.demandCommentCount);
        CommentActivity comments = next(CommentActivity.class);
        idleUntil("the comments", () -> shows(comments, "我有兴趣"));

        // A comment of spaces only is not sent: the server ends up with two comments, the other
        // user's and 周末见.
        type(comments, R.id.demand_comment_et, "   ");
        click(comments, R.id.comment_send);
        type(comments, R.id.demand_comment_et, "周末见");
        click(comments, R.id.comment_send);
        idleUntil("my comment listed", () -> shows(comments, "周末见"));
        // Comments come back in the order they were made, so the reply is index 1.
        JsonArray all = call("GET", "/v1/demand/" + mine + "/comment", null, appUser()).getAsJsonArray("data");
        assertEquals(2, all.size());
        assertEquals("周末见", all.get(1).getAsJsonObject().get("content").getAsString());
    }

    /**
     * C9: on a demand that charges, a non-member's count button offers the free chance as a dated invitation: the
     * calendar confirms nothing without a day, then the day and a city are sent and both screens close.
     */
    @Test
    public void inviteToADemandWithADate() throws Exception {
        // A charging demand (type s, pay type sq), on which the count button offers the free
        // chance as a dated invitation.
        publishDemand(register("13700000052", "u13700000052", "1"), "s", "sq", "收费拍写真");
        startAppLoggedIn("13700000051");
        DemandPreviewActivity preview = openFromHome("收费拍写真");
        click(preview, R.id.mDemandCount);
        click(dialogView(R.id.confirm_invite));
        CalendarActivity calendar = next(CalendarActivity.class);
        // The confirm button starts disabled; clicking it anyway only toasts that a date is
        // missing.
        assertTrue(!calendar.findViewById(R.id.select_confirm_btn).isEnabled());
        click(calendar, R.id.select_confirm_btn);
        assertEquals("请选择约拍时间", lastToast());
        // Days are found by their day-of-month text in the calendar.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        clickText(calendar, today);
        // a range to tomorrow, then today alone again: today alone is sent
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        RecyclerView months = calendar.findViewById(R.id.recyclerView);
        // Tomorrow lies in the second month shown only when it is the 1st: when today is a month's
        // last day, tomorrow's day is 1 and child 1 is searched, otherwise child 0.
        clickText(months.getChildAt(tomorrow.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0), String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH)));
        // Clicking today again after the range leaves today alone selected, which reaches the
        // server as dateEnd 0.
        clickText(calendar, today);
        click(calendar, R.id.select_confirm_btn);
        AreaActivity area = next(AreaActivity.class);
        idleUntil("the cities", () -> shows(area, "北京"));
        clickText(area, "北京");
        click(area, R.id.select_confirm_btn);
        // Sending closes the area screen and the calendar with it.
        idleUntil("the invitation sent", area::isFinishing);
        assertTrue(calendar.isFinishing());

        // This user sent no other offer, so entry 0 is this one; status wait means it is not
        // answered yet.
        JsonObject offer = call("GET", "/v2/user/offers/send", null, appUser()).getAsJsonObject("data")
                .getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("wait", offer.get("status").getAsString());
        assertEquals("北京", offer.get("areaName").getAsString());
        assertEquals(0, offer.get("dateEnd").getAsLong());
    }

    /**
     * C10: the invitations I received to my demand (which I pay for): one declined, one accepted, which I then pay
     * for through the order screen.
     */
    @Test
    public void answerTheInvitationsIReceived() throws Exception {
        JsonObject first = register("13700000062", "u13700000062", "1");
        JsonObject second = register("13700000063", "u13700000063", "1");
        MainActivity main = startAppLoggedIn("13700000061");
        String mine = publishDemand(appUser(), "m", "zf", "我付费约摄影师");
        // Two users answer my demand through the API with the same area and zero dates, giving two
        // received invitations.
        call("POST", "/v2/demand/" + mine + "/yue", "areaId=110100&dateStart=0&dateEnd=0", first);
        call("POST", "/v2/demand/" + mine + "/yue", "areaId=110100&dateStart=0&dateEnd=0", second);

        // ll_invite on the main screen opens the invitations; the received list is picked by its
        // tab label.
        click(main, R.id.ll_invite);
        InvitationActivity invitations = next(InvitationActivity.class);
        clickText(invitations, invitations.getString(R.string.me_receive));
        idleUntil("both invitations", () -> shows(invitations, "u13700000062") && shows(invitations, "u13700000063"));
        // The first 拒绝 and then the first 确认 shown are clicked; the server then lists invitation 0
        // as refused and invitation 1 as accepted.
        clickText(invitations, "拒绝");
        idleUntil("the declined one", () -> shows(invitations, invitations.getString(R.string.offer_refused)));
        clickText(invitations, "确认");
        // Only an accepted invitation offers 付款, which leads to OrderCreateActivity.
        idleUntil("the accepted one to pay", () -> shows(invitations, "付款"));
        JsonArray received = call("GET", "/v2/user/offers/received", null, appUser()).getAsJsonObject("data").getAsJsonArray("datas");
        assertEquals("refused", received.get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("accepted", received.get(1).getAsJsonObject().get("status").getAsString());
        clickText(invitations, "付款");
        idleUntil("the order to pay", () -> startedNext(OrderCreateActivity.class));
        next(OrderCreateActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app again (still logged in) and opens the demand showing this text on the home feed. */
    private DemandPreviewActivity openFromHome(String detail) {
        // restartApp keeps the login, so a demand published through the API after the first start
        // appears once the feed loads again.
        MainActivity main = restartApp();
        idleUntil("the demand on the home feed", () -> shows(main, detail));
        clickText(main, detail);
        DemandPreviewActivity preview = next(DemandPreviewActivity.class);
        // The feed and the preview each load asynchronously, so the text is awaited on both before
        // the preview is returned.
        idleUntil("the demand", () -> shows(preview, detail));
        return preview;
    }

    /**
     * Opens the add-tag dialog, sets the tag straight into its field and presses add; a duplicate
     * is refused with a toast instead.
     */
    private void addTag(TagEditActivity editor, String tag) {
        clickText(editor, editor.getString(R.string.tag_add));
        ((TextView) dialogView(R.id.tagEt)).setText(tag);
        click(dialogView(R.id.add_btn));
    }

    /** A demand as the server gives it to the app user. */
    private JsonObject demand(String id) {
        // Any failure of call becomes an AssertionError, so the lambdas given to idleUntil can
        // poll this without declaring an exception.
        try {
            return call("GET", "/v1/demand/" + id, null, appUser()).getAsJsonObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * call reports a refused request with an AssertionError, which becomes false here; any other
     * exception still propagates.
     */
    private boolean succeeds(String method, String path) throws Exception {
        try {
            call(method, path, null, appUser());
            return true;
        } catch (AssertionError refused) {
            return false;
        }
    }

    /** Picks one photo of the device's gallery (a stand-in media store holding one JPEG) for the current step. */
    private void pickAPhoto(DemandLaunchActivity launch) throws Exception {
        // A real 64 by 48 JPEG is written to the cache folder so the picker and the upload have an
        // actual file to read.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Gallery.paths is static, so it is cleared first to leave exactly this one photo before
        // the provider is registered under the authority media.
        Gallery.paths.clear();
        Gallery.paths.add(jpeg.getAbsolutePath());
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric starts no service on bindService: it hands over the binder registered here
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), service.onBind(new Intent()));

        // The grid item at position 1 is picked, then image_grid_done returns to the wizard, which
        // starts the upload.
        click(launch, R.id.tv_upload);
        ImageGridActivity grid = next(ImageGridActivity.class);
        GridView photos = grid.findViewById(R.id.image_grid_view);
        photos.performItemClick(null, 1, 1);
        click(grid, R.id.image_grid_done);
    }

    /**
     * Content has its own step: open it, type, and close it with toolbar_right; the content is
     * only checked on the next mLaunchBtn press.
     */
    private void writeContent(DemandLaunchActivity launch, String text) {
        click(launch, R.id.launch_content);
        type(launch, R.id.et_content, text);
        click(launch, R.id.toolbar_right);
    }

    /** A demand of this user in 北京 with one photo (type m|s, pay type hm|sq|zf, 100 yuan an hour when paid). */
    private String publishDemand(JsonObject user, String type, String payType, String detail) throws Exception {
        // The body is built by concatenation, so detail must hold no quote or backslash; price
        // 10000 is the same times-100 unit that turns 300 into 30000.
        JsonObject d = call("POST", "/v1/demand", "{\"type\":\"" + type + "\",\"payType\":\"" + payType
                + "\",\"price\":10000,\"areaId\":\"110100\",\"detail\":\"" + detail
                + "\",\"photos\":[{\"url\":\"k1\",\"width\":10,\"height\":10}]}", user);
        return d.getAsJsonObject("data").get("demandId").getAsString();
    }
}
