/*
 * Takes a photographer through applying for a certified set under Robolectric. It checks the
 * submit rules in their order, the refusal and re-application on the my-sets page, and binding
 * Zhima credit through an intercepted web redirect. readyPage carries one verify activity through
 * the city, set and detail steps. pickPhotos answers the photo picker with files it writes itself,
 * and saveUploads waits until the app's UploadService has uploaded them. Bindings written straight
 * to the backend store show only after readyPageAgain reopens the ready page. The @Before hook
 * binds UploadService and grants the camera permission before each test.
 */
package love.yipai.yp.venue;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.service.UploadService;
import love.yipai.yp.ui.discover.BannerDetailActivity;
import love.yipai.yp.ui.launch.adapter.SelectedPhotoAdapter;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.CreditActivity;
import love.yipai.yp.ui.me.CreditAuthActivity;
import love.yipai.yp.ui.me.MySetActivity;
import love.yipai.yp.ui.verify.PhotographerVerifyActivity;
import love.yipai.yp.ui.verify.ReVerifyActivity;
import love.yipai.yp.ui.verify.VerifyAreaActivity;
import love.yipai.yp.util.PreferenceStore;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H1 applying for a certified set, H2 my sets and re-applying, H3 binding Zhima credit; from the Me tab's
 * verification entry through the verify flow (intro, city, set, its detail) to its ready page. Photos are picked in
 * the photo picker (its answer given here, as Robolectric has no photo library) and uploaded by the app.
 */
public class VerifyTest extends AppTest {

    /**
     * Phone of the single test user; some tests add it to the backend store first, others only log
     * in with it.
     */
    private static final String PHONE = "13900000301";

    /** The camera permission granted, and the app's upload service bound as the system would bind it. */
    @Before
    public void deviceServices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric starts no service by itself; a bindService call for UploadService now gets
        // the binder of a service created here, so uploads run inside the test.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class),
                Robolectric.setupService(UploadService.class).onBind(null));
    }

    @Test
    public void applyForACertifiedSet() {
        MySetActivity sets = mySets(apply());
        // Straight after applying, the set waits for review.
        idleUntil("my sets", () -> shows(sets, "城市人像套系"));
        assertTrue(shows(sets, "等待审核"));
    }

    @Test
    public void seeMySetsAndReapplyAfterARefusal() {
        MainActivity main = apply();
        // The store refuses the newest application with a reason, which the sets page shows
        // through the set_decline_cause template.
        backend.store().reviewLatestApplication("refuse", "样片不清晰");
        MySetActivity sets = mySets(main);
        idleUntil("the refusal", () -> shows(sets, "被拒绝"));
        assertTrue(shows(sets, sets.getString(R.string.set_decline_cause, "样片不清晰")));

        clickText(sets, "重新认证");
        ReVerifyActivity again = next(ReVerifyActivity.class);
        // The re-verify page is filled from the earlier application: its introduction and its 3
        // photos.
        idleUntil("the earlier application", () -> "白底人像，五年经验".equals(text(again, R.id.tv_intro)));
        assertEquals("3", text(again, R.id.tv_photo_count));
        click(again, R.id.ll_intro);
        type(again, R.id.et_content, "白底人像，五年经验，新样片");
        // toolbar_right saves the edited introduction; mLaunchBtn then submits, and the page
        // finishes once the re-application goes through.
        click(again, R.id.toolbar_right);
        click(again, R.id.mLaunchBtn);
        idleUntil("the re-application", again::isFinishing);
        back(MySetActivity.class);
        // A notice dialog is up on MySetActivity after the re-application.
        assertTrue("the submitted notice", hasDialog());
        idleUntil("the set back in review", () -> shows(sets, "等待审核"));
        assertFalse("the old refusal reason gone", shows(sets, sets.getString(R.string.set_decline_cause, "样片不清晰")));
    }

    @Test
    public void submitChecksInTheCodesOrder() {
        // The user is added first because the Alipay and Zhima bindings below need its id.
        String userId = backend.store().addUser(PHONE, "Grapher");
        PhotographerVerifyActivity verify = readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系");
        // Checks come in a fixed order: no photos, fewer than 3, no introduction, barred wording,
        // no Alipay, no Zhima, no camera; each fix brings up the next message.
        submitFails(verify, verify.getString(R.string.launch_img_null));
        click(verify, R.id.ll_upload);
        // Cancelling the upload alert must open no picker; only the OK at 306 goes on.
        click(dialogView(R.id.alert_base_cancel));
        assertFalse("取消 opens no picker", startedNext(ImageGridActivity.class));
        click(verify, R.id.ll_upload);
        click(dialogView(R.id.alert_base_ok));
        pickPhotos(1);
        saveUploads(verify, 1);
        submitFails(verify, "请至少上传3张照片");
        // rl_photo reopens the photo page, and tv_add adds two more photos to the one already
        // saved, reaching 3.
        click(verify, R.id.rl_photo);
        click(verify, R.id.tv_add);
        pickPhotos(2);
        saveUploads(verify, 3);
        submitFails(verify, verify.getString(R.string.verify_text_null));
        introduce(verify, "代开发票");
        submitFails(verify, verify.getString(R.string.launch_content_illegal));
        introduce(verify, "白底人像，五年经验");
        submitFails(verify, "请绑定支付宝");
        // Bindings go straight into the store; the ready page shows them only after readyPageAgain
        // reloads it. A null field leaves that binding as it was, as the next message shows.
        backend.store().bindAlipayAndZhima(userId, "grapher@example.com", "张三", null);
        verify = readyPageAgain(verify, R.id.tv_alipay, "已绑定支付宝");
        submitFails(verify, "请绑定芝麻信用");
        backend.store().bindAlipayAndZhima(userId, null, null, "720");
        verify = readyPageAgain(verify, R.id.tv_credit, "已绑定芝麻信用");
        submitFails(verify, "请绑定摄影器材");
    }

    /** A picked photo that cannot be read (decoded as on a phone: to nothing) holds up none of the photos after it. */
    @Test
    public void anUnreadablePhotoHoldsUpNoOther() {
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        backend.store().addUser(PHONE, "Grapher");
        PhotographerVerifyActivity verify = readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系");
        click(verify, R.id.ll_upload);
        click(dialogView(R.id.alert_base_ok));
        // The empty file leads the picker's answer, so the readable picture sits at index 1 of the
        // grid.
        pickPhotos(1, new File(verify.getCacheDir(), "unreadable.jpg"));
        RecyclerView grid = (RecyclerView) verify.findViewById(R.id.recyclerView);
        // Passes only if the readable photo uploads even though the one before it cannot be
        // decoded.
        idleUntil("the readable photo uploaded", () -> ((SelectedPhotoAdapter) grid.getAdapter()).getPhotos().get(1).isUploaded());
    }

    @Test
    public void bindZhimaCreditAndSeeTheScore() {
        PhotographerVerifyActivity verify = readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系");
        CreditActivity credit = creditForm(verify);
        type(credit, R.id.et_name, "张三");
        type(credit, R.id.et_idcard, "11010519491231002X");
        click(credit, R.id.mLaunchBtn);
        idleUntil("the Zhima authorization page", () -> startedNext(BannerDetailActivity.class));
        BannerDetailActivity page = next(BannerDetailActivity.class);
        WebView web = (WebView) page.findViewById(R.id.wv_banner_detail);
        String authorize = shadowOf(web).getLastLoadedUrl();
        // The credit form opens the backend's authorize page in a web view, carrying the request
        // in params=.
        assertTrue(authorize, authorize.startsWith(backend.url() + "/zmxy/authorize?params="));

        // the authorization page redirects to the score URL, which the app intercepts
        String redirect = backend.url() + "/v1/zmxy/zmscore?" + authorize.substring(authorize.indexOf("params="));
        // A true result means the app handles the score URL itself instead of loading it, which
        // goes on to CreditAuthActivity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        idleUntil("the score", () -> startedNext(CreditAuthActivity.class));
        CreditAuthActivity dial = next(CreditAuthActivity.class);
        // The score is stored in PreferenceStore under ZM_SCORE; it must parse as an integer from
        // 350 to 950.
        String score = PreferenceStore.getInstance(dial).getString("ZM_SCORE");
        assertTrue(score, Integer.parseInt(score) >= 350 && Integer.parseInt(score) <= 950);

        // Finishing the three pages stacked above the verify page returns to it, which must now
        // show Zhima as bound.
        dial.finish();
        page.finish();
        credit.finish();
        verify = back(PhotographerVerifyActivity.class);
        assertEquals("已绑定芝麻信用", text(verify, R.id.tv_credit));
    }

    @Test
    public void creditFormChecksNameAndIdNumber() {
        CreditActivity credit = creditForm(readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系"));
        // Checks run in order: empty name, empty ID number, a 21-character name, then a
        // 16-character ID number; each has its own toast.
        click(credit, R.id.mLaunchBtn);
        assertEquals("请输入姓名", lastToast());
        type(credit, R.id.et_name, "张三");
        click(credit, R.id.mLaunchBtn);
        assertEquals("请输入身份证号", lastToast());
        type(credit, R.id.et_idcard, "11010519491231002X");
        // 21 characters, refused as not a real name.
        type(credit, R.id.et_name, "张三张三张三张三张三张三张三张三张三张三张");
        click(credit, R.id.mLaunchBtn);
        assertEquals("请输入真实姓名", lastToast());
        type(credit, R.id.et_name, "张三");
        // 16 characters, refused as a malformed ID number.
        type(credit, R.id.et_idcard, "1101051949123100");
        click(credit, R.id.mLaunchBtn);
        assertEquals("身份证号码不正确", lastToast());
        // After idling, no refused submit may have opened the authorization page.
        idle();
        assertFalse(startedNext(BannerDetailActivity.class));
    }

    /**
     * Logged in (Alipay and Zhima bound earlier), applies for 城市人像套系 in 北京: three photos, a camera, an
     * introduction. Returns MainActivity, the verify flow closed.
     */
    private MainActivity apply() {
        // Both bindings are in the store before the app starts, so the ready page can show them
        // without a reload.
        String userId = backend.store().addUser(PHONE, "Grapher");
        backend.store().bindAlipayAndZhima(userId, "grapher@example.com", "张三", "720");
        PhotographerVerifyActivity verify = readyPage(startAppLoggedIn(PHONE), "北京", "城市人像套系");
        idleUntil("the bound accounts", () -> "已绑定芝麻信用".equals(text(verify, R.id.tv_credit)));
        click(verify, R.id.ll_upload);
        click(dialogView(R.id.alert_base_ok));
        pickPhotos(3);
        saveUploads(verify, 3);
        // ll_device then ll_camera opens the camera list, filled with the hot cameras once they
        // load.
        click(verify, R.id.ll_device);
        click(verify, R.id.ll_camera);
        idleUntil("the hot cameras", () -> shows(verify, "Canon EOS 5D Mark IV"));
        clickText(verify, "Canon EOS 5D Mark IV");
        // mLaunchBtn confirms the camera; back then returns to the ready page, whose device line
        // shows the pick.
        click(verify, R.id.mLaunchBtn);
        verify.onBackPressed();
        idle();
        assertEquals("Canon EOS 5D Mark IV", text(verify, R.id.tv_device).trim());
        introduce(verify, "白底人像，五年经验");
        // With every item filled in, submitting finishes the verify activity.
        click(verify, R.id.mLaunchBtn);
        idleUntil("the application", verify::isFinishing);
        return back(MainActivity.class);
    }

    private MySetActivity mySets(MainActivity main) {
        click(main.getMeTabButton());
        // Waits for the Me tab's user info; after an application, me_verify leads to
        // MySetActivity, not to the verify flow that readyPage opens.
        idleUntil("the Me tab's user info", () -> shows(main, "我的认证"));
        click(main, R.id.me_verify);
        return next(MySetActivity.class);
    }

    /** The picker the app opened answers with the given files left empty (unreadable), then n pictures the tester picks (small JPEG files). */
    private void pickPhotos(int n, File... unreadable) {
        ImageGridActivity picker = next(ImageGridActivity.class);
        ArrayList<PhotoItem> items = new ArrayList<>();
        // Indices below zero stand for the unreadable files and 0 to n-1 for new pictures, so the
        // unreadable ones lead the list in reverse: with two of them, i = -2 gives unreadable[1]
        // and i = -1 gives unreadable[0].
        for (int i = -unreadable.length; i < n; i++) {
            // nanoTime in the name keeps files from separate picks apart in the shared cache
            // directory.
            File file = i < 0 ? unreadable[-i - 1] : new File(picker.getCacheDir(), "pick" + System.nanoTime() + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            // Each picture gets its own red value, 30 × i, so the JPEGs differ.
            bitmap.eraseColor(Color.rgb(30 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Unreadable files are opened and closed with nothing written, which leaves them
                // empty.
                if (i >= 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } catch (IOException e) {
                // A failed write fails the test at once.
                throw new AssertionError(e);
            }
            PhotoItem item = new PhotoItem();
            item.setPath(file.getPath());
            item.setName(file.getName());
            item.setMimeType("image/jpeg");
            items.add(item);
        }
        // Answers as the picker itself would, with RESULT_CODE_ITEMS and the list under
        // EXTRA_RESULT_ITEMS; going back then brings the verify activity forward to receive it.
        picker.setResult(PhotoSelector.RESULT_CODE_ITEMS, new Intent().putExtra(PhotoSelector.EXTRA_RESULT_ITEMS, items));
        picker.finish();
        back(PhotographerVerifyActivity.class);
    }

    /** On the upload page: once its n photos are uploaded, saves them. */
    private void saveUploads(PhotographerVerifyActivity verify, int n) {
        RecyclerView grid = (RecyclerView) verify.findViewById(R.id.recyclerView);
        idleUntil("the uploads", () -> {
            List<PhotoItem> photos = ((SelectedPhotoAdapter) grid.getAdapter()).getPhotos();
            // Needs the exact count as well as every upload done, so a wait for 3 cannot pass
            // while only 1 photo is in and uploaded.
            boolean done = photos.size() == n;
            for (PhotoItem photo : photos) {
                done &= photo.isUploaded();
            }
            return done;
        });
        // toolbar_right saves the uploads; the ready page's count must then read n.
        click(verify, R.id.toolbar_right);
        assertEquals(String.valueOf(n), text(verify, R.id.tv_photo_count));
    }

    private void introduce(PhotographerVerifyActivity verify, String intro) {
        click(verify, R.id.ll_intro);
        type(verify, R.id.et_content, intro);
        // toolbar_right saves the text back to the ready page.
        click(verify, R.id.toolbar_right);
    }

    /** Back to the set's detail and on to its ready page again, which reads what is bound anew (shown in the view). */
    private PhotographerVerifyActivity readyPageAgain(PhotographerVerifyActivity verify, int view, String bound) {
        // Back leaves the ready page for the set's detail in the same activity; mLaunchBtn goes
        // forward again, and the wait lasts until the bound label shows.
        verify.onBackPressed();
        idle();
        click(verify, R.id.mLaunchBtn);
        idleUntil(bound, () -> bound.equals(text(verify, view)));
        return verify;
    }

    private void submitFails(PhotographerVerifyActivity verify, String message) {
        click(verify, R.id.mLaunchBtn);
        assertEquals(message, lastToast());
        // A refused submit leaves the verify activity open.
        assertFalse(verify.isFinishing());
    }

    /** Me tab, verification, intro, the city picked, the set picked, its detail: the ready page. */
    private PhotographerVerifyActivity readyPage(MainActivity main, String city, String set) {
        click(main.getMeTabButton());
        click(main, R.id.me_verify);
        PhotographerVerifyActivity verify = next(PhotographerVerifyActivity.class);
        // Next is tapped once before an area is chosen, to show it stays disabled.
        click(verify, R.id.mLaunchBtn);
        assertFalse("Next waits for an area", verify.findViewById(R.id.mLaunchBtn).isEnabled());
        // tv_operate opens the city list; the picked city comes back to the same verify activity.
        click(verify, R.id.tv_operate);
        VerifyAreaActivity areas = next(VerifyAreaActivity.class);
        idleUntil("the verification cities", () -> shows(areas, city));
        clickText(areas, city);
        verify = back(PhotographerVerifyActivity.class);
        assertEquals(city, text(verify, R.id.tv_area));
        click(verify, R.id.mLaunchBtn);
        // A final copy for the lambda, as verify itself is reassigned above and a lambda may only
        // capture effectively final locals.
        PhotographerVerifyActivity list = verify;
        idleUntil("the sets of " + city, () -> shows(list, set));
        clickText(verify, set);
        // Next on the set's detail reaches the ready page; idle lets it load before it is
        // returned.
        click(verify, R.id.mLaunchBtn);
        idle();
        return verify;
    }

    private CreditActivity creditForm(PhotographerVerifyActivity verify) {
        // ll_credit on the ready page opens the Zhima credit form.
        click(verify, R.id.ll_credit);
        return next(CreditActivity.class);
    }

    /**
     * Fails the test with an exception if the id is missing or its view is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
