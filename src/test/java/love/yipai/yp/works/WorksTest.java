/*
 * These Robolectric tests drive the app's works screens by clicking views, then wait on the main
 * looper until a condition holds and check both the UI and the records in backend.store(). Each
 * test seeds users and works in the store and logs in with startAppLoggedIn. It moves between
 * screens with next and back, then asserts on toasts, view text or store counts. The private
 * helpers at the end open the publish chooser, scroll the home feed, answer the photo picker, find
 * toast text and perform a long-press drag. Steps must stay in order because the latest dialog,
 * the next started activity and the shown toasts are all read from the Robolectric application as
 * a whole.
 */
package love.yipai.yp.works;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.ui.discover.TagAddActivity;
import love.yipai.yp.ui.discover.TagCollectActivity;
import love.yipai.yp.ui.discover.TagShowActivity;
import love.yipai.yp.ui.launch.LaunchSampleActivity;
import love.yipai.yp.ui.launch.adapter.BasePhotoAdapter;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.CollectionsPreviewActivity;
import love.yipai.yp.ui.me.CommentSampleActivity;
import love.yipai.yp.ui.me.PersonInfoActivity;
import love.yipai.yp.ui.me.SampleDetailHomeActivity;
import love.yipai.yp.ui.me.SamplePreviewActivity;
import love.yipai.yp.ui.vip.fragment.VipDialogFragment;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Works (D1-D7): publish, view, contact, like, delete, comment, tag a photo.
 */
public class WorksTest extends AppTest {

    /** D1: photos picked, uploaded, reordered by drag and published as a photographer; the role is kept. */
    @Test
    public void publishWorks() throws IOException {
        MainActivity main = startAppLoggedIn("13800000001");
        LaunchSampleActivity launch = publish(main);
        click(launch, R.id.launchBtn);
        // Publishing with no photo picked must toast the empty-image message. toasted scans every
        // toast shown so far, so this check would still pass later in the test.
        assertTrue(toasted(launch.getString(R.string.launch_img_null)));

        pick(launch, "a.png", "b.png");
        RecyclerView grid = launch.findViewById(R.id.launchRecyclerView);
        BasePhotoAdapter adapter = (BasePhotoAdapter) grid.getAdapter();
        // Both uploads must finish before the next publish click, so that the only thing that
        // click still lacks is the publisher's role.
        idleUntil("the uploads", () -> adapter.getPhotos().get(0).isUploaded() && adapter.getPhotos().get(1).isUploaded());
        click(launch, R.id.launchBtn);
        assertTrue(toasted(launch.getString(R.string.launch_identity_null)));

        // The first photo is kept before the drag. Dropping it past the second photo must leave it
        // at index 1, which shows the adapter reordered its list.
        PhotoItem first = adapter.getPhotos().get(0);
        drag(grid, grid.getChildAt(0), grid.getChildAt(1));
        assertEquals(first, adapter.getPhotos().get(1));

        click(launch, R.id.identityGraphers);
        click(launch, R.id.launchBtn);
        // Publishing answers asynchronously, so the screen finishing is taken as the sign that the
        // backend has stored the work.
        idleUntil("the publish answer", launch::isFinishing);
        back(MainActivity.class);
        // The user has only this one work. Its role "s" matches the photographer choice, and the
        // dragged photo's URL must be second, so the new order reached the backend. The first
        // photo's URL must name an image the store received.
        JsonObject work = backend.store().work(backend.store().works(MyApplication.getUserId()).get(0));
        assertEquals("s", work.get("publisherRole").getAsString());
        JsonArray photos = work.getAsJsonArray("photos");
        assertEquals(first.getPhotoInfo().getUrl(), photos.get(1).getAsJsonObject().get("url").getAsString());
        assertTrue(backend.store().hasImage(photos.get(0).getAsJsonObject().get("url").getAsString()));

        // Reopening the publish screen must show the photographer role still selected.
        assertTrue(publish(main).findViewById(R.id.identityGraphers).isSelected());
    }

    /** D1: a photo whose upload has not finished holds the publishing back. */
    @Test
    public void publishWaitsForEveryUpload() throws IOException {
        MainActivity main = startAppLoggedIn("13800000002");
        LaunchSampleActivity launch = publish(main);
        // pick writes a file only when the name has no folder, so this path stays unreadable and
        // its upload never completes.
        pick(launch, "missing/c.png");
        // A role is chosen so that the only reason left to refuse publishing is the unfinished
        // upload.
        click(launch, R.id.identityModel);
        click(launch, R.id.launchBtn);
        assertTrue(toasted(launch.getString(R.string.launch_no_finish)));
        assertFalse(launch.isFinishing());
        assertTrue(backend.store().works(MyApplication.getUserId()).isEmpty());
    }

    /** D1: a photo whose upload was refused (its token had expired) is sent again when more photos are added. */
    @Test
    public void aRefusedUploadIsSentAgain() throws IOException {
        LaunchSampleActivity launch = publish(startAppLoggedIn("13800000003"));
        // A negative lifetime makes the upload tokens expire before they are used, so the first
        // upload is refused.
        backend.store().setUploadTokenLifetime(-60);
        pick(launch, "a.png");
        idleUntil("the refused upload", () -> backend.store().refusedUploads() == 1);
        // One more second of idling lets the refusal's answer reach the app before valid tokens
        // are restored.
        long answered = System.currentTimeMillis() + 1000;
        idleUntil("its answer", () -> System.currentTimeMillis() > answered);

        // With valid tokens again, adding a second photo must also resend the refused one, so both
        // indexes end up uploaded.
        backend.store().setUploadTokenLifetime(3600);
        pick(launch, "b.png");
        BasePhotoAdapter adapter = (BasePhotoAdapter) ((RecyclerView) launch.findViewById(R.id.launchRecyclerView)).getAdapter();
        idleUntil("both uploads", () -> adapter.getPhotos().get(0).isUploaded() && adapter.getPhotos().get(1).isUploaded());
    }

    /** D2, D4: a work from the home feed, its photos, and a like taken back. */
    @Test
    public void viewAndLikeAWork() {
        String publisher = backend.store().addUser("13800000010", "摄影师甲");
        // The work is published as a photographer ("s") with 3 photos, and the preview's sheet
        // count shows that 3.
        String seq = backend.store().addWork(publisher, "s", 3);
        startAppLoggedIn("13800000011");
        SamplePreviewActivity preview = openFromHome(restartApp(), "摄影师甲");
        assertEquals("3", ((TextView) preview.findViewById(R.id.mSheet)).getText().toString());

        TextView like = preview.findViewById(R.id.mLike);
        // The count changes to 1 at once, and the store reaches 1 after the request. A second
        // click reverses both and brings them back to 0.
        click(like);
        assertEquals("1", like.getText().toString());
        idleUntil("the like", () -> backend.store().likes(seq) == 1);
        click(like);
        assertEquals("0", like.getText().toString());
        idleUntil("the like taken back", () -> backend.store().likes(seq) == 0);

        // The photo viewer opens on the first of the three photos, so its title reads "1/3".
        click(preview, R.id.mImgLayout);
        CollectionsPreviewActivity photos = next(CollectionsPreviewActivity.class);
        assertEquals("1/3", ((TextView) photos.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, ((ViewPager) photos.findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    /** D3: a member contacts a work's publisher: the chat opens, the count goes up, and the next time costs nothing. */
    @Test
    public void memberContactsThePublisher() {
        String publisher = backend.store().addUser("13800000020", "模特乙");
        // The publisher is also registered with the IM service, so that a chat with them can open.
        NimServer.registerAccount(publisher, "t", "模特乙");
        String seq = backend.store().addWork(publisher, "m", 1);
        buyMembership(startAppLoggedIn("13800000021"));
        SamplePreviewActivity preview = openFromHome(restartApp(), "模特乙");

        click(preview, R.id.mTvWeChact);
        idleUntil("the chat", () -> startedNext(P2PMessageActivity.class));
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        assertEquals(publisher, chat.getIntent().getStringExtra("account"));
        // The first contact raises the work's yueNum to 1.
        assertEquals(1, backend.store().work(seq).get("yueNum").getAsInt());
        chat.finish();
        back(SamplePreviewActivity.class);
        assertEquals("1", ((TextView) preview.findViewById(R.id.mDemandCount)).getText().toString());

        // Contacting again through the count view opens the chat but leaves yueNum at 1, so a
        // repeat contact is not counted twice.
        click(preview, R.id.mDemandCount);
        idleUntil("the chat again", () -> startedNext(P2PMessageActivity.class));
        assertEquals(1, backend.store().work(seq).get("yueNum").getAsInt());
    }

    /** D3: the VIP gate: a non-member gets the VIP dialog and no chat; my own work offers no contact. */
    @Test
    public void contactIsForMembersOnly() {
        String publisher = backend.store().addUser("13800000030", "摄影师丙");
        NimServer.registerAccount(publisher, "t", "摄影师丙");
        String seq = backend.store().addWork(publisher, "s", 1);
        startAppLoggedIn("13800000031");
        // The user's own work can only be added after login, when the user id is known. The
        // restart lets the feed load it.
        backend.store().addWork(MyApplication.getUserId(), "s", 1);
        MainActivity main = restartApp();
        SamplePreviewActivity preview = openFromHome(main, "摄影师丙");
        click(preview, R.id.mTvWeChact);
        // The VIP dialog is looked up by its class name as the fragment tag. No chat may start and
        // yueNum must stay 0.
        assertNotNull(preview.getSupportFragmentManager().findFragmentByTag(VipDialogFragment.class.getName()));
        assertFalse(startedNext(P2PMessageActivity.class));
        assertEquals(0, backend.store().work(seq).get("yueNum").getAsInt());

        preview.finish();
        back(MainActivity.class);
        // The user's own work is found by the nickname the logged-in account shows. On that work
        // the contact button must not be shown.
        SamplePreviewActivity own = openFromHome(main, "user0031");
        assertFalse(own.findViewById(R.id.mTvWeChact).isShown());
    }

    /** D5: my own work, opened from my profile: its "more" deletes it, and the screen closes. */
    @Test
    public void deleteMyWork() {
        MainActivity main = startAppLoggedIn("13800000040");
        String seq = backend.store().addWork(MyApplication.getUserId(), "s", 2);
        // The Me tab must show the user before its login area is clicked to open the profile.
        idleUntil("me on the Me tab", () -> shows(main, "user0040"));
        click(main, R.id.layout_login);
        PersonInfoActivity profile = next(PersonInfoActivity.class);
        RecyclerView works = profile.findViewById(R.id.swipe_target);
        // The profile list must hold exactly the one work before its image is clicked.
        idleUntil("my work in my profile", () -> works.getChildCount() == 1);
        click(works.getChildAt(0).findViewById(R.id.iv_image));
        SamplePreviewActivity preview = next(SamplePreviewActivity.class);
        idleUntil("the work", () -> shows(preview, "user0040"));

        click(preview, R.id.toolbar_right_more);
        // Confirming the dialog deletes the work; the screen finishing marks the answer, and then
        // the store must no longer hold the work.
        click(dialogView(R.id.mAlertOk));
        idleUntil("the deletion", preview::isFinishing);
        assertNull(backend.store().work(seq));
    }

    /** D6: comments on a work, from its comment entry: an empty or over-long one is not sent; my own can be deleted. */
    @Test
    public void commentOnAWork() {
        String publisher = backend.store().addUser("13800000050", "摄影师丁");
        String seq = backend.store().addWork(publisher, "s", 1);
        startAppLoggedIn("13800000051");
        SamplePreviewActivity preview = openFromHome(restartApp(), "摄影师丁");
        click(preview, R.id.mComment);
        CommentSampleActivity comments = next(CommentSampleActivity.class);
        // A comment of only spaces is sent first.
        type(comments, R.id.demand_comment_et, "   ");
        click(comments, R.id.comment_send);
        // This builds a 5001-character string from a zero-filled char array. The text staying in
        // the field after send, and the store later holding only the one valid comment, show that
        // neither the blank comment nor the long one was sent.
        String tooLong = new String(new char[5001]).replace('\0', '好');
        type(comments, R.id.demand_comment_et, tooLong);
        click(comments, R.id.comment_send);
        assertEquals(tooLong, ((TextView) comments.findViewById(R.id.demand_comment_et)).getText().toString());

        type(comments, R.id.demand_comment_et, "光线很好");
        click(comments, R.id.comment_send);
        idleUntil("the comment listed", () -> shows(comments, "光线很好"));
        assertEquals(Collections.singletonList("光线很好"), backend.store().comments(seq));

        // The only listed comment is the user's own, so its delete button removes it from the
        // store.
        click(comments, R.id.btnDelete);
        idleUntil("the comment deleted", () -> backend.store().comments(seq).isEmpty());
    }

    /**
     * D7: a tag put on my photo arrives as a notice whose card opens the photo's page: it shows who tagged it, takes
     * my own tag (not an empty one; a long one draws a warning) and my like, lists who liked it, and deletes it.
     */
    @Test
    public void tagAPhoto() throws Exception {
        MainActivity main = startAppLoggedIn("13800000060");
        String seq = backend.store().addWork(MyApplication.getUserId(), "s", 1);
        // The id of the work's only photo.
        String photoId = backend.store().work(seq).getAsJsonArray("photos").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject other = register("13800000061", "u13800000061", "1");
        // The tag is posted as the other registered user, so the notice goes to the logged-in
        // owner of the photo.
        call("POST", "/v1/sample/" + photoId + "/tag", "tag=复古", other);

        click(main, R.id.main_tab_message);
        idleUntil("the notice", () -> shows(main, "互动通知"));
        clickText(main, "互动通知");
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        clickText(chat, "u13800000061 给你的照片打了标签");
        SampleDetailHomeActivity page = next(SampleDetailHomeActivity.class);
        idleUntil("the photo's tags", () -> shows(page, "复古"));

        click(page, R.id.mAddTag);
        TagAddActivity add = next(TagAddActivity.class);
        // A tag made only of '#' characters is refused, so the screen stays open.
        type(add, R.id.mEditTag, "##");
        click(add, R.id.toolbar_right);
        assertFalse(add.isFinishing());
        EditText tag = add.findViewById(R.id.mEditTag);
        // The text is replaced in the Editable directly so its watchers run: 21 characters, one
        // over twenty. Idling lets the warning toast appear.
        tag.getText().replace(0, tag.length(), "一二三四五六七八九十一二三四五六七八九十一");
        idle();
        assertTrue(toasted("你输入的字数超过限制！"));
        // The leading '#' is not kept: the store's key is checked without it.
        tag.getText().replace(0, tag.length(), "#人像");
        click(add, R.id.toolbar_right);
        back(SampleDetailHomeActivity.class);
        idleUntil("my tag", () -> backend.store().photoTags(photoId).containsKey("人像"));
        // The page's tag list must then hold three items.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        idleUntil("my tag shown", () -> shows(page, "人像"));

        // The thumbs button likes the photo, and the layout around it opens the list of likers,
        // which must hold exactly the one user.
        click(page, R.id.tagThumbsBtn);
        idleUntil("my like", () -> backend.store().likes(photoId) == 1);
        click(page, R.id.tagThumbsLayout);
        TagCollectActivity likers = next(TagCollectActivity.class);
        RecyclerView likerList = likers.findViewById(R.id.mRecyclerView);
        idleUntil("who liked it", () -> likerList.getAdapter().getItemCount() == 1);
        likers.finish();
        back(SampleDetailHomeActivity.class);

        // Tapping the other user's tag opens that tag's page, which lists the one photo carrying
        // it.
        clickText(page, "复古");
        TagShowActivity tagged = next(TagShowActivity.class);
        assertEquals("复古", ((TextView) tagged.findViewById(R.id.mShowTagName)).getText().toString());
        assertEquals(1, ((RecyclerView) tagged.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());

        tagged.finish();
        back(SampleDetailHomeActivity.class);
        // Deleting the work's only photo from the page menu removes the whole work from the store.
        shadowOf(page).clickMenuItem(R.id.menu_more);
        click(dialogView(R.id.mAlertOk));
        idleUntil("the photo deleted", page::isFinishing);
        assertNull(backend.store().work(seq));
    }

    // ---------------------------------------------------------------- helpers

    /** Whether a toast showing this text has been shown (the app's toasts carry their text in a custom view). */
    private static boolean toasted(String text) {
        // Toasts whose view is null are skipped. Otherwise the view tree is searched for the exact
        // text.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && hasText(toast.getView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        // This is a depth-first search for a TextView whose whole text equals the given one. The
        // loop checks instanceof on each pass, so a view that is not a group ends the search at
        // once.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The publish entry, choosing works. */
    private LaunchSampleActivity publish(MainActivity main) {
        click(main, R.id.main_tab_publish);
        // The publish tab shows a list dialog, and item 1 chooses works. The latest dialog must
        // therefore be this one.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        return next(LaunchSampleActivity.class);
    }

    /** Opens the work of this publisher from the home feed (scrolled to it), once it has loaded. */
    private SamplePreviewActivity openFromHome(MainActivity main, String nick) {
        RecyclerView feed = main.findViewById(R.id.swipe_target);
        // Each check either finds the nickname on screen or scrolls half a list height and returns
        // false. The wait therefore keeps scrolling the feed until the work appears.
        idleUntil("the work in the home feed", () -> shows(main, nick) || scroll(feed));
        clickText(main, nick);
        SamplePreviewActivity preview = next(SamplePreviewActivity.class);
        idleUntil("the work", () -> shows(preview, nick));
        return preview;
    }

    /** Scrolls the list on by half its height; false (nothing found yet). */
    private static boolean scroll(RecyclerView list) {
        // For example, a list 1000 pixels high scrolls by 500.
        list.scrollBy(0, list.getHeight() / 2);
        return false;
    }

    /** The photo picker answers these images (written to the app's files; a missing folder gives an unreadable one). */
    private void pick(LaunchSampleActivity launch, String... names) throws IOException {
        // The camera permission is granted before the add button is clicked, and the picker must
        // be the next activity started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(launch, R.id.launchAdd);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (String name : names) {
            File file = new File(launch.getFilesDir(), name);
            // Only a name with no folder gets a 40×30 PNG written. A name like "missing/c.png"
            // points into a folder that does not exist, so its path stays unreadable.
            if (file.getParentFile().equals(launch.getFilesDir())) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            PhotoItem item = new PhotoItem();
            item.setPath(file.getPath());
            items.add(item);
        }
        // The picker's result is delivered as if it had returned the chosen items, and idling lets
        // the upload requests start.
        shadowOf(launch).receiveResult(picker, PhotoSelector.RESULT_CODE_ITEMS,
                new Intent().putExtra(PhotoSelector.EXTRA_RESULT_ITEMS, items));
        idle();
    }

    /** Long-presses one item of the list and drags it just past another. */
    private void drag(View list, View from, View to) {
        // The touch point is the centre of the source item in the list's coordinates. Idling past
        // the long-press timeout plus 200 ms starts the drag.
        long t = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // The drag ends 10 pixels past the target's right edge. For example, rights of 100 and 200
        // give a dx of 110, covered in four equal steps timed 720 to 780 ms, with the up event at
        // 800 ms.
        float dx = to.getRight() - from.getRight() + 10;
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
            idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }
}
