/*
 * Wires FieldDetailActivity's view fields and click handlers to the inflated layout through
 * ButterKnife helpers. The constructor finds each view by id, casts it to the field's type and
 * assigns it, then attaches listeners for three ids that all route to target.onClick. unbind
 * reverses this by nulling the fields, removing the listeners and dropping the target, and it may
 * run only once.
 */
package love.yipai.yp.ui.field;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import love.yipai.yp.R;

public class FieldDetailActivity_ViewBinding<T extends FieldDetailActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View viewFunctionMore;

  private View viewPayBtn;

  private View viewPayVipBtn;

  public FieldDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent from
    // source or the view has another type, so a layout mismatch shows up here rather than as a
    // later null.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'banner'", ConvenientBanner.class);
    target.tvFieldName = Utils.findRequiredViewAsType(source, R.id.field_name, "field 'tvFieldName'", TextView.class);
    target.tvFieldAddress = Utils.findRequiredViewAsType(source, R.id.field_address, "field 'tvFieldAddress'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_field_function, "field 'recyclerView'", RecyclerView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'rvDetail'", RecyclerView.class);
    target.rlVipLayout = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlVipLayout'", RelativeLayout.class);
    target.rlNonVipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_vip, "field 'rlNonVipLayout'", RelativeLayout.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.field_vip_price, "field 'tvVipPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.field_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.field_price, "field 'tvPrice'", TextView.class);
    target.tvRecomPrice = Utils.findRequiredViewAsType(source, R.id.field_recom_price, "field 'tvRecomPrice'", TextView.class);
    // function_more is both a bound field and a click target, so it is found once as a plain View,
    // then cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.function_more, "field 'tvFunctionMore' and method 'onClick'");
    target.tvFunctionMore = Utils.castView(view, R.id.function_more, "field 'tvFunctionMore'", TextView.class);
    viewFunctionMore = view;
    // DebouncingOnClickListener drops a click that comes right after another handled click, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The pay buttons have no fields; only their views are kept for unbinding.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_vip_btn, "method 'onClick'");
    viewPayVipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.mAppBar = null;
    target.mCollapsingLayout = null;
    target.toolbar = null;
    target.banner = null;
    target.tvFieldName = null;
    target.tvFieldAddress = null;
    target.recyclerView = null;
    target.rvDetail = null;
    target.rlVipLayout = null;
    target.rlNonVipLayout = null;
    target.tvVipPrice = null;
    target.tvOriginalPrice = null;
    target.tvPrice = null;
    target.tvRecomPrice = null;
    target.tvFunctionMore = null;

    // Removing the listeners drops the anonymous classes that hold target, so these views no
    // longer reference the activity.
    viewFunctionMore.setOnClickListener(null);
    viewFunctionMore = null;
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewPayVipBtn.setOnClickListener(null);
    viewPayVipBtn = null;

    this.target = null;
  }
}
