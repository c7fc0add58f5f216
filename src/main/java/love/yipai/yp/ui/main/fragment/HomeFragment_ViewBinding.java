/*
 * Binds HomeFragment's pager, toolbar and tab layout, and routes clicks on the filter and search
 * buttons to onBtnEvent. The button views are kept so unbind can detach their listeners. Unbind
 * nulls every reference, and a second unbind call throws.
 */
package love.yipai.yp.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.customView.HomeTabLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached to it.
   */
  private View filterButton;

  private View searchButton;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.mHomeViewPager, "field 'mHomeViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", HomeTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.homeFilterBtn, "method 'onBtnEvent'");
    filterButton = view;
    // Clicks that arrive too soon after another one are ignored, so a double tap cannot open the
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeSearchBtn, "method 'onBtnEvent'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeViewPager = null;
    target.mToolbar = null;
    target.mTabLayout = null;

    // The listeners are detached so the buttons no longer reference the fragment through them.
    filterButton.setOnClickListener(null);
    filterButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;

    this.target = null;
  }
}
