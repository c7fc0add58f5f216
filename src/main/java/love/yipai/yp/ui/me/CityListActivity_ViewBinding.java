/*
 * Extends the base activity binding with the CityListActivity views: the root LinearLayout, the
 * area RecyclerView and the WaveSideBar are looked up by id and must exist, and two strings are
 * copied from resources. unbind() takes the target into a local before the base unbind runs and
 * clears the three views through that local; the strings are left in place.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;
import love.yipai.yp.widget.WaveSideBar;

public class CityListActivity_ViewBinding<T extends CityListActivity> extends BaseCommontActivity_ViewBinding<T> {
    public CityListActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
        target.rvArea = Utils.findRequiredViewAsType(source, R.id.rv_area, "field 'rvArea'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", WaveSideBar.class);

        Resources res = source.getResources();
        target.selectArea = res.getString(R.string.select_area);
        target.filterAreaAll = res.getString(R.string.filter_area_all);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mRootView = null;
        target.rvArea = null;
        target.sideBar = null;
    }
}
