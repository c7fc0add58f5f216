/*
 * Binds the views of a DemandContentFragment layout into the fragment's fields and sends clicks on
 * the right-hand toolbar text to the fragment's onClick. The constructor looks up each view under
 * the source view by id, and ButterKnife's required-view lookups throw if an id is missing or the
 * view has the wrong type. unbind reverses every step and may run only once per binding.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DemandContentFragment_ViewBinding<T extends DemandContentFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.toolbarRight so that unbind can still detach the listener after it has
   * nulled the fragment's field.
   */
  private View viewToolbarRight;

  public DemandContentFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // A single lookup serves both the field and the click handler, so the error text names both
    // uses.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'onClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    viewToolbarRight = view;
    // ButterKnife's debouncing listener ignores quick repeated taps, so onClick is not run twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbarRightImg = Utils.findRequiredViewAsType(source, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;
    target.etContent = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // target.
    viewToolbarRight.setOnClickListener(null);
    viewToolbarRight = null;


    this.target = null;
  }
}
