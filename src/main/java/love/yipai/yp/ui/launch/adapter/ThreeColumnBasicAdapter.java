/*
 * Sets the inherited activity and itemSize, computed by AppUtils.calcItemWidth from the margin_102
 * dimension for three columns.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;

public class ThreeColumnBasicAdapter extends BasePhotoAdapter{
    public ThreeColumnBasicAdapter(Activity activity){
        this.activity = activity;
        itemSize = AppUtils.calcItemWidth(this.activity,R.dimen.margin_102,3);
    }
}
