/*
 * Binds VerifySubmitFragment's three clickable views from the dialog's root view. Each view gets a
 * typed field and a debounced listener that calls the fragment's single onClick. unbind clears the
 * three fields, removes the listeners and drops the target, and a second unbind throws.
 */
package love.yipai.yp.ui.verify.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class VerifySubmitFragment_ViewBinding<T extends VerifySubmitFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the two below keep the views themselves, so their listeners can be removed
   * after the fragment's fields have been set to null.
   */
  private View viewTvCheck;

  private View viewTvSets;

  private View viewIvClose;

  public VerifySubmitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If an id is missing from the layout, binding fails at this point with a message naming the
    // field and method.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sets, "field 'tvSets' and method 'onClick'");
    target.tvSets = Utils.castView(view, R.id.tv_sets, "field 'tvSets'", TextView.class);
    viewTvSets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so it fails instead of dereferencing views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCheck = null;
    target.tvSets = null;
    target.ivClose = null;

    // Removing the listeners stops any later click from reaching a fragment whose fields are now
    // null.
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
    viewTvSets.setOnClickListener(null);
    viewTvSets = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}
