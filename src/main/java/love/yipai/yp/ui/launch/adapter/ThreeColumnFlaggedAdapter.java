/*
 * Sets the inherited activity and a three-column itemSize from margin_102, and also turns on the
 * inherited canAddPhotos flag.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;

public class ThreeColumnFlaggedAdapter extends BasePhotoAdapter {

    public ThreeColumnFlaggedAdapter(Activity activity){
        this.activity = activity;
        itemSize = AppUtils.calcItemWidth(this.activity, R.dimen.margin_102, 3);
        this.canAddPhotos = true;
    }
}
