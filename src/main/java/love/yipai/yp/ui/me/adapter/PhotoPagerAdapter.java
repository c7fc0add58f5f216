/*
 * Specializes the base photo pager for PhotoInfo: each page loads its item's URL into the
 * PhotoView through ImageLoader, using the base class's screenWidth and the item itself.
 */
package love.yipai.yp.ui.me.adapter;

import android.app.Activity;

import java.util.List;

import love.yipai.yp.entity.PhotoInfo;
import love.yipai.yp.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends love.yipai.yp.base.PhotoPagerAdapter<PhotoInfo> {

    public PhotoPagerAdapter(Activity activity, List<PhotoInfo> items) {
        super(activity, items);
    }

    @Override
    protected void bindItem(Activity activity, PhotoInfo item, PhotoView photoView) {
        ImageLoader.displayPhoto(activity, item.getUrl(), screenWidth, item, photoView);
    }
}
