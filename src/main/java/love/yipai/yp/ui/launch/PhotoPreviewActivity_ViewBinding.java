/*
 * Binds PhotoPreviewActivity's root layout, toolbar, pager and save string from the inflated view,
 * and clears the view fields in unbind. A missing or wrongly typed view makes the constructor
 * throw; after one unbind, target is null and a second call throws.
 */
package love.yipai.yp.ui.launch;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class PhotoPreviewActivity_ViewBinding<T extends PhotoPreviewActivity> implements Unbinder {
    protected T target;

    public PhotoPreviewActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(view, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(view, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        // The save label is read from the view's resources at bind time.
        target.save = view.getResources().getString(R.string.save);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRootView = null;
        target.toolbar = null;
        target.mViewPager = null;

        // Clearing target is what makes a second unbind throw.
        this.target = null;
    }
}
