/*
 * Butter Knife binding for DeviceSearchFragment: it fills the search field and list fields and
 * forwards clicks on the back button to onClick. unbind nulls them and removes the listener, and
 * throws IllegalStateException if called twice.
 */
package love.yipai.yp.ui.verify.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DeviceSearchFragment_ViewBinding<T extends DeviceSearchFragment> implements Unbinder {
  protected T target;

  /**
   * Only the back button gets a listener; it is kept here so unbind can remove it.
   */
  private View btnBackView;

  public DeviceSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_device, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back button has no field, only the click method, as the description string states.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.recyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    this.target = null;
  }
}
