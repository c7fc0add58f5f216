package love.yipai.yp.orders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import love.yipai.yp.R;
import love.yipai.yp.ui.launch.GrapherViewActivity;
import love.yipai.yp.ui.launch.PhotoPreviewActivity;
import love.yipai.yp.ui.order.MyOrderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E12: the photographer saves an order's photo to the phone: from the order's photos, its full-screen preview, a
 * long press and 保存; the photo is downloaded from the image host and saved under Pictures/PhotoAlbum.
 */
public class SavePhotoTest extends OrdersAppTest {

    @Test
    public void photographerSavesAnOrderPhoto() {
        saveAnOrderPhoto();
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoAlbum");
        idleUntil("the photo saved", () -> "下载成功".equals(lastToast()));
        File[] saved = album.listFiles();
        assertEquals(1, saved.length);
        Bitmap bitmap = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    /** E12's failure: where the album can't be written (a file stands in its folder's place), the save says it failed. */
    @Test
    public void aSaveThatCannotBeWrittenSaysSo() throws IOException {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoAlbum");
        album.getParentFile().mkdirs();
        assertTrue(album.createNewFile());
        saveAnOrderPhoto();
        idleUntil("the save's answer", () -> "下载成功".equals(lastToast()) || "保存出错了...".equals(lastToast()));
        assertEquals("保存出错了...", lastToast());
    }

    /** An uploaded photo of an order, saved from its preview: a long press and 保存. */
    private void saveAnOrderPhoto() {
        JsonObject grapher = register("13900000111", "Leo", "1");
        String demandId = publish(grapher, "m", "sq", 15000, "棚拍找模特");
        JsonObject model = register("13900000112", "Mia", "2");
        String orderNo = yue(model, demandId);
        pay(model, orderNo);
        move(grapher, orderNo, "confirmed");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.store().addImage("shot0", png.toByteArray());
        upload(grapher, orderNo, 1);

        MyOrderActivity orders = myOrders(startAppLoggedIn("13900000111"), 1);
        click(row(orders, 0).findViewById(R.id.order_btn));
        GrapherViewActivity photos = next(GrapherViewActivity.class);
        ViewPager tabs = photos.findViewById(R.id.mViewPager);
        tabs.setCurrentItem(1, false);
        idleUntil("the uploaded photo", () -> list(tabs) != null && list(tabs).getChildCount() == 1);
        click(list(tabs).getChildAt(0));
        PhotoPreviewActivity preview = next(PhotoPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.mViewPager);
        // PhotoView takes a long press only once it shows its photo
        idleUntil("the photo shown", () -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);

        longPress((ImageView) pager.getChildAt(0));
        click(dialogView(R.id.mAlertOk));
    }

    /** The photo list of the tab shown (the uploaded photos not picked), once it is there. */
    private static RecyclerView list(ViewPager tabs) {
        return tabs.getChildCount() < 2 ? null : (RecyclerView) tabs.getChildAt(1).findViewById(R.id.swipe_target);
    }

    /** A finger held on the view past the long-press timeout. */
    private void longPress(ImageView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }
}
