/*
 * Binds FieldDialogFragment's root view and its two action text views from the dialog content.
 * unbind clears them, and a second unbind throws.
 */
package love.yipai.yp.ui.field.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class FieldDialogFragment_ViewBinding<T extends FieldDialogFragment> implements Unbinder {
  protected T target;

  public FieldDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The root is kept as a plain View because it serves only as the anchor for the contacts view.
    // All three lookups throw if their id is absent.
    target.mRootView = Utils.findRequiredView(source, R.id.mRootView, "field 'mRootView'");
    target.tvOperate1 = Utils.findRequiredViewAsType(source, R.id.order_operate, "field 'tvOperate1'", TextView.class);
    target.tvOperate2 = Utils.findRequiredViewAsType(source, R.id.order_operate2, "field 'tvOperate2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.tvOperate1 = null;
    target.tvOperate2 = null;

    this.target = null;
  }
}
