/*
 * Binds the intro TextView of HeaderIntroFragment from the inflated view, and clears it on unbind.
 */
package love.yipai.yp.ui.me.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class HeaderIntroFragment_ViewBinding<T extends HeaderIntroFragment> implements Unbinder {
  protected T target;

  public HeaderIntroFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.mIntroduce, "field 'mIntroduce'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIntroduce = null;

    this.target = null;
  }
}
