/*
 * Binds the search field, device list and launch button of DeviceSelectFragment from the inflated
 * root view. Clicks on the search field, the launch button and the back button all go to the
 * fragment's single onClick through debouncing listeners. Every lookup is required, so the layout
 * must contain all four ids or construction throws. unbind clears the fragment's view fields,
 * detaches the three listeners and nulls the target, so it can run only once.
 */
package love.yipai.yp.ui.verify.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DeviceSelectFragment_ViewBinding<T extends DeviceSelectFragment> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners; the back button
   * has no field on the fragment, so this is the only reference to it.
   */
  private View searchView;

  private View launchBtnView;

  private View backBtnView;

  public DeviceSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves as both the field and the click source, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.et_search_device, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search_device, "field 'etSearch'", EditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mLaunchBtn, "field 'tvAdd' and method 'onClick'");
    target.tvAdd = Utils.castView(view, R.id.mLaunchBtn, "field 'tvAdd'", TextView.class);
    launchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backBtnView = view;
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
    // target is nulled at the end of unbind, so a second call fails here instead of dereferencing
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.recyclerView = null;
    target.tvAdd = null;

    searchView.setOnClickListener(null);
    searchView = null;
    launchBtnView.setOnClickListener(null);
    launchBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;

    this.target = null;
  }
}
