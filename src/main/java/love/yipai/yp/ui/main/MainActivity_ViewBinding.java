/*
 * Binds MainActivity's root layout and pager by id and copies a launch-success string from
 * resources into the activity. Unlike the other bindings here, it has no parent binding and tracks
 * its own target.
 */
package love.yipai.yp.ui.main;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder{

    protected  T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        Resources res = source.getResources();
        // The string is read once at bind time, and unbind does not clear it.
        target.launchSuccess = res.getString(R.string.launch_success);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRootView = null;
        target.mViewPager = null;

        this.target = null;
    }

}
