/*
 * Checks the photo picker's selection limit and its camera cell under Robolectric. The Gallery
 * content provider is registered under the "media" authority and answers every query with one row
 * per file in its static paths list, so the picker sees exactly the JPEGs the test writes. The
 * test starts a blank host activity and calls ActivityUtils.openImageSelector, then builds
 * ImageGridActivity from the intent the host tried to start. PhotoSelector is a shared instance,
 * so release runs after every test.
 */
package love.yipai.yp.widget.photoselector.ui;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import love.yipai.yp.R;
import love.yipai.yp.util.ActivityUtils;
import love.yipai.yp.widget.photoselector.PhotoSelector;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo picker as the publish and verify screens open it (ActivityUtils.openImageSelector): at most N photos.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /** The device's gallery: the JPEG files listed here (the publish tests use it too). */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it outlives a test; a test clears it before filling it, or entries from an
         * earlier run would still be listed.
         */
        public static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to set up; returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns are whatever the caller asks for, and each row adds seven values in a
            // fixed order. MatrixCursor rejects a row whose length differs from the column count,
            // so the picker's projection must have exactly seven columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{new File(path).getName(), path, new File(path).length(), 4, 4, "image/jpeg", 1L});
            }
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

    @After
    public void release() {
        // Resets the shared PhotoSelector after each test, so selection or capture state set here
        // does not carry into the next.
        PhotoSelector.getInstance().release();
    }

    @Test
    public void atMostTheLimitIsPickedAPhotoTakenAtTheLimitIsLeftOut() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Gallery.paths.clear();
        for (int i = 0; i < 3; i++) {
            Gallery.paths.add(jpeg(new File(host.getCacheDir(), "photo" + i + ".jpg")));
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The last argument is the limit this test checks, 2. The start request is caught by the
        // host's shadow and replayed into ImageGridActivity.
        ActivityUtils.openImageSelector(host, 7, 2);
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        GridView photos = (GridView) grid.findViewById(R.id.image_grid_view);
        TextView done = (TextView) grid.findViewById(R.id.image_grid_done);

        // cell 0 is the camera
        photos.performItemClick(null, 1, 1);
        photos.performItemClick(null, 2, 2);
        // Cell n shows Gallery.paths.get(n - 1), so cells 1 to 3 are the three files; the third
        // pick goes over the limit, shows the toast and leaves the count at 2/2.
        photos.performItemClick(null, 3, 3);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", done.getText().toString());
        // Unpicking cell 1 and picking cell 3 leaves paths 1 and 2 picked, in that order.
        photos.performItemClick(null, 1, 1);
        assertEquals("unpicking frees a place", "完成(1/2)", done.getText().toString());
        photos.performItemClick(null, 3, 3);
        assertEquals("完成(2/2)", done.getText().toString());

        // FileProvider keeps the folders of the first test that used it (each test has its own)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // Clearing the static map makes FileProvider build its roots again for this test's folders
        // before the camera cell asks it for a URI.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Cell 0 starts the camera for a result, and the test reads back that request.
        photos.performItemClick(null, 0, 0);
        Intent camera = shadowOf(grid).getNextStartedActivityForResult().intent;
        // A real JPEG is written where the capture is expected, so the RESULT_OK that follows has
        // a picture to find.
        jpeg(PhotoSelector.getInstance().getCaptureFile());
        shadowOf(grid).receiveResult(camera, Activity.RESULT_OK, null);
        // With the limit already reached, the taken photo is left out, and the picker returns the
        // two gallery photos in the order they were picked.
        assertEquals(PhotoSelector.RESULT_CODE_ITEMS, shadowOf(grid).getResultCode());
        List<PhotoItem> picked = (List<PhotoItem>) shadowOf(grid).getResultIntent()
                .getSerializableExtra(PhotoSelector.EXTRA_RESULT_ITEMS);
        assertEquals(2, picked.size());
        assertEquals(Gallery.paths.get(1), picked.get(0).getPath());
        assertEquals(Gallery.paths.get(2), picked.get(1).getPath());
    }

    private static String jpeg(File file) throws IOException {
        // Try-with-resources closes the stream, so the file is complete before its path is
        // returned and listed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
