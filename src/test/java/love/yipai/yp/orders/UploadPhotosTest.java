/*
 * Runs the photo upload for a confirmed order from the photographer's side. It first checks that
 * submitting with no photos is refused. It then answers the gallery request with two generated
 * JPEGs and waits until the upload screen's adapter marks each photo uploaded. Only then does it
 * submit. Afterwards it checks the backend state and the photos screen's tab and title counts.
 */
package love.yipai.yp.orders;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import love.yipai.yp.R;
import love.yipai.yp.ui.launch.GrapherViewActivity;
import love.yipai.yp.ui.launch.LaunchGrapherActivity;
import love.yipai.yp.ui.launch.adapter.BasePhotoAdapter;
import love.yipai.yp.ui.order.MyOrderActivity;
import love.yipai.yp.widget.photoselector.model.PhotoItem;
import love.yipai.yp.widget.photoselector.ui.ImageGridActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * E6: the photographer uploads the shoot's photos for a confirmed order: from the order's photos screen to the
 * upload screen, which refuses an empty submission; the photos picked from the phone's gallery (handed in: the
 * gallery is the device's) are uploaded to Qiniu and then handed in for the order.
 */
public class UploadPhotosTest extends OrdersAppTest {

    @Test
    public void photographerUploadsTwoPhotos() throws Exception {
        JsonObject grapher = register("13900000091", "Leo", "1");
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject model = register("13900000092", "Mia", "2");
        String orderNo = yue(model, demandId);
        pay(model, orderNo);
        move(grapher, orderNo, "confirmed");

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000091"), 1);
        click(row(orders, 0).findViewById(R.id.order_btn));
        GrapherViewActivity photos = next(GrapherViewActivity.class);
        click(photos, R.id.grapher_upload);
        LaunchGrapherActivity upload = next(LaunchGrapherActivity.class);
        click(upload, R.id.launchBtn);
        // Submitting with no photos only shows the empty-photos toast; the screen stays open.
        assertEquals(upload.getString(R.string.launch_img_null), lastToast());

        // The camera permission is granted before the add button, so tapping it goes straight on
        // to the gallery screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(upload, R.id.launchAdd);
        idleUntil("the gallery", () -> startedNext(ImageGridActivity.class));
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<PhotoItem> picked = new ArrayList<>();
        picked.add(photo("a.jpg", Color.RED));
        picked.add(photo("b.jpg", Color.BLUE));
        // Result code 1004 and the "extra_result_items" list are how the gallery answer is
        // delivered to the upload screen.
        shadowOf(upload).receiveResult(gallery, 1004, new Intent().putExtra("extra_result_items", picked));
        // The wait passes only when every photo in the adapter reports its upload finished, so the
        // submission below carries both photos.
        idleUntil("the photos uploaded to Qiniu", () -> {
            for (PhotoItem item : ((BasePhotoAdapter) ((RecyclerView) upload.findViewById(R.id.launchRecyclerView)).getAdapter()).getPhotos()) {
                if (!item.isUploadFinished()) {
                    return false;
                }
            }
            return true;
        });

        click(upload, R.id.launchBtn);
        idleUntil("the photos handed in", upload::isFinishing);
        // Handing the photos in moves the order to UPLOAD_PHOTO.
        assertEquals("UPLOAD_PHOTO", state(orderNo));
        back(GrapherViewActivity.class);
        // The unchecked tab's label counts the 2 photos handed in, and the title ends with the
        // same count.
        idleUntil("the photos listed", () -> shows(photos, photos.getString(R.string.grapher_tab_unchecked, 2)));
        assertEquals(photos.getString(R.string.grapher_upload_title) + " 2", ((TextView) photos.findViewById(R.id.toolbar_title)).getText().toString());
    }

    /** A photo in the phone's gallery. */
    private static PhotoItem photo(String name, int color) throws Exception {
        // Each photo is a 40×30 image of one colour, saved as a JPEG at quality 90 in the app's
        // cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The item's path, size and MIME type describe the file just written.
        PhotoItem item = new PhotoItem();
        item.setName(name);
        item.setPath(file.getPath());
        item.setWidth(40);
        item.setHeight(30);
        item.setMimeType("image/jpeg");
        return item;
    }
}
