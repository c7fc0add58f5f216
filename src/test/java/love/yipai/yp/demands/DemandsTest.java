package love.yipai.yp.demands;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.imageio.ImageIO;

import love.yipai.yp.AppTest;
import love.yipai.yp.R;
import love.yipai.yp.application.MyApplication;
import love.yipai.yp.service.UploadService;
import love.yipai.yp.ui.launch.DemandLaunchActivity;
import love.yipai.yp.ui.main.MainActivity;
import love.yipai.yp.ui.me.CityListActivity;
import love.yipai.yp.ui.me.DemandPreviewActivity;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;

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
        JsonObject other = register("13700000002");
        String othersDemand = publishDemand(other, "m", "hm", "北京找模特拍外景");
        MainActivity main = startAppLoggedIn("13700000001");

        click(main, R.id.main_tab_publish);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        DemandLaunchActivity launch = next(DemandLaunchActivity.class);
        click(launch, R.id.iv_model);
        click(launch, R.id.launch_charge);
        type(launch, R.id.et_amount, "0");
        click(launch, R.id.toolbar_right);
        assertEquals("请输入价格", lastToast());
        type(launch, R.id.et_amount, "300");
        click(launch, R.id.toolbar_right);

        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_photo_null), lastToast());
        pickAPhoto(launch);
        launch = back(DemandLaunchActivity.class);
        final DemandLaunchActivity upload = launch;
        idleUntil("the photo uploaded", () -> upload.findViewById(R.id.mProgressBar).getVisibility() == View.GONE);
        click(launch, R.id.toolbar_right);

        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_text_null), lastToast());
        writeContent(launch, "周末想拍一组赌博主题");
        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_content_illegal), lastToast());
        writeContent(launch, "周末拍一组外景");
        click(launch, R.id.mLaunchBtn);
        assertEquals(launch.getString(R.string.launch_area_null), lastToast());

        click(launch, R.id.launch_loc);
        CityListActivity cities = next(CityListActivity.class);
        idleUntil("the cities", () -> shows(cities, "北京"));
        clickText(cities, "北京");
        launch = back(DemandLaunchActivity.class);
        click(launch, R.id.mLaunchBtn);
        final DemandLaunchActivity done = launch;
        idleUntil("the demand published", done::isFinishing);

        main = back(MainActivity.class);
        assertEquals(main.getString(R.string.launch_success), lastToast());
        String mine = call("GET", "/v1/user/" + MyApplication.getUserId() + "/dynamic/demands", null, appUser())
                .getAsJsonObject("data").getAsJsonArray("datas").get(0).getAsJsonObject().get("demandId").getAsString();
        JsonObject demand = call("GET", "/v1/demand/" + mine, null, appUser()).getAsJsonObject("data");
        assertEquals("周末拍一组外景", demand.get("detail").getAsString());
        assertEquals(30000, demand.get("turnover").getAsInt());
        assertEquals("北京", demand.get("areaName").getAsString());
        assertEquals(1, demand.getAsJsonArray("photos").size());

        RecyclerView recommended = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(1, recommended.getAdapter().getItemCount());
        click(recommended.getChildAt(0));
        assertEquals(othersDemand, next(DemandPreviewActivity.class).getIntent().getStringExtra("DEMAND_ID"));
    }

    // ---------------------------------------------------------------- helpers

    /** Picks one photo of the device's gallery (a stand-in media store holding one JPEG) for the current step. */
    private void pickAPhoto(DemandLaunchActivity launch) throws Exception {
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "street.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Gallery.path = jpeg.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric starts no service on bindService: it hands over the binder registered here
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UploadService.class), service.onBind(new Intent()));

        click(launch, R.id.tv_upload);
        ImageGridActivity grid = next(ImageGridActivity.class);
        GridView photos = grid.findViewById(R.id.image_grid_view);
        photos.performItemClick(null, 1, 1);
        click(grid, R.id.image_grid_done);
    }

    private void writeContent(DemandLaunchActivity launch, String text) {
        click(launch, R.id.launch_content);
        type(launch, R.id.et_content, text);
        click(launch, R.id.toolbar_right);
    }

    /** The device's media store, holding one image. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"street.jpg", path, new File(path).length(), 64, 48, "image/jpeg", 1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The logged-in app user's credentials, for calls made on their behalf. */
    private static JsonObject appUser() {
        JsonObject u = new JsonObject();
        u.addProperty("userId", MyApplication.getUserId());
        u.addProperty("token", MyApplication.getToken());
        return u;
    }

    /** Another user, registered through the backend as the app would (nickname "u" + phone, a man in 北京). */
    private JsonObject register(String phone) throws Exception {
        call("POST", "/v1/captcha", "{\"mobile\":\"" + phone + "\",\"code\":\"86\"}", null);
        call("GET", "/v1/captcha?mobile=" + phone + "&verifyCode=" + captcha(phone), null, null);
        return call("POST", "/v1/user/signIn", "{\"userName\":\"" + phone + "\",\"nickName\":\"u" + phone
                + "\",\"sex\":\"1\",\"ypAreaId\":\"110100\"}", null).getAsJsonObject("data");
    }

    /** A demand of this user in 北京 with one photo (type m|s, pay type hm|sq|zf, 100 yuan an hour when paid). */
    private String publishDemand(JsonObject user, String type, String payType, String detail) throws Exception {
        JsonObject d = call("POST", "/v1/demand", "{\"type\":\"" + type + "\",\"payType\":\"" + payType
                + "\",\"price\":10000,\"areaId\":\"110100\",\"detail\":\"" + detail
                + "\",\"photos\":[{\"url\":\"k1\",\"width\":10,\"height\":10}]}", user);
        return d.getAsJsonObject("data").get("demandId").getAsString();
    }

    private JsonObject call(String method, String path, String body, JsonObject user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (user != null) {
            c.setRequestProperty("token", user.get("token").getAsString());
            c.setRequestProperty("id", user.get("userId").getAsString());
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            String answer = s.useDelimiter("\\A").hasNext() ? s.next() : "";
            JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
            assertTrue(path + ": " + answer, o.get("success").getAsBoolean());
            return o;
        }
    }
}
