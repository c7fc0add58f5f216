/*
 * Binding helper that routes taps on the confirm and cancel buttons of the upload dialog to the
 * target's single onClick. It keeps both views so that unbind can remove their listeners.
 */
package love.yipai.yp.widget.customView;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class UploadDialogFragment_ViewBinding<T extends UploadDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the listener; it is set to null afterwards.
   */
  private View cancelView;

  private View confirmView;

  public UploadDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, naming onClick as the binding that needed it.
    view = Utils.findRequiredView(source, R.id.alertConfirm, "method 'onClick'");
    confirmView = view;
    // Both buttons use ButterKnife's debouncing listener, so a rapid repeat tap is dropped; the
    // target tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alertCancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // target through the anonymous listeners.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
