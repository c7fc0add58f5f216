/*
 * Butter Knife binding for DeviceCategoryFragment. The constructor finds each bound view in the
 * inflated layout, casts it into the fragment's field, and sends clicks on both rows to the
 * fragment's onClick. unbind clears those fields and listeners; since it also nulls target, a
 * second call throws IllegalStateException.
 */
package love.yipai.yp.ui.verify.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DeviceCategoryFragment_ViewBinding<T extends DeviceCategoryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the row click listeners.
   */
  private View llCameraView;

  private View llLensView;

  public DeviceCategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_camera, "field 'llCamera' and method 'onClick'");
    target.llCamera = Utils.castView(view, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    llCameraView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lens, "field 'llLens' and method 'onClick'");
    target.llLens = Utils.castView(view, R.id.ll_lens, "field 'llLens'", LinearLayout.class);
    llLensView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCamera = Utils.findRequiredViewAsType(source, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    target.tvLens = Utils.findRequiredViewAsType(source, R.id.tv_lens, "field 'tvLens'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the references were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llCamera = null;
    target.llLens = null;
    target.tvCamera = null;
    target.tvLens = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;

    // Removing the listeners stops the views from keeping the fragment reachable.
    llCameraView.setOnClickListener(null);
    llCameraView = null;
    llLensView.setOnClickListener(null);
    llLensView = null;

    this.target = null;
  }
}
