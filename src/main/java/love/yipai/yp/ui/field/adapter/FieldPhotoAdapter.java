/*
 * Pages through image URLs as zoomable photos, loading each one into its PhotoView at the
 * screenWidth inherited from PhotoPagerAdapter.
 */
package love.yipai.yp.ui.field.adapter;

import android.app.Activity;

import java.util.List;

import love.yipai.yp.util.ImageLoader;
import love.yipai.yp.base.PhotoPagerAdapter;

import uk.co.senab.photoview.PhotoView;

public class FieldPhotoAdapter extends PhotoPagerAdapter<String> {

    public FieldPhotoAdapter(Activity activity, List<String> items) {
        super(activity, items);
    }

    @Override
    protected void bindItem(Activity activity, String item, PhotoView photoView) {
        ImageLoader.displayWidth(activity, item, screenWidth, photoView);
    }
}
