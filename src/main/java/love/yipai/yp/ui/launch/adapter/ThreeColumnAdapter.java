/*
 * Sets the inherited activity and an itemSize from AppUtils.calcItemWidth, using margin_102 and
 * three columns.
 */
package love.yipai.yp.ui.launch.adapter;

import android.app.Activity;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;

public class ThreeColumnAdapter extends BasePhotoAdapter{

    public ThreeColumnAdapter(Activity activity){
        this.activity = activity;
        itemSize = AppUtils.calcItemWidth(this.activity,R.dimen.margin_102,3);
    }
}
