/*
 * Fills PhotoPreviewMarkActivity's bound fields with views found under a source view and loads its
 * save string. unbind clears the view fields and the target, so a second unbind throws
 * IllegalStateException.
 */
package love.yipai.yp.ui.launch;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class PhotoPreviewMarkActivity_ViewBinding<T extends PhotoPreviewMarkActivity> implements Unbinder {
  protected T target;

  public PhotoPreviewMarkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The message names
    // the field.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.mCheckBox, "field 'mCheckBox'", CheckBox.class);

    // The string is read once from the source view's resources, and unbind leaves it set.
    Resources res = source.getResources();
    target.save = res.getString(R.string.save);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.toolbar = null;
    target.mViewPager = null;
    target.mCheckBox = null;

    this.target = null;
  }
}
