/*
 * Connects FilterSampleFragment's nine annotated view fields to the inflated layout, following
 * ButterKnife. The constructor finds each id in the source view with a type check and assigns it.
 * unbind nulls the same nine fields and then drops the target. Title views are not bound here
 * because the fragment declares fields only for the rows it changes.
 */
package love.yipai.yp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

/**
 * The type parameter allows subclasses of the fragment to reuse this binder.
 */
public class FilterSampleFragment_ViewBinding<T extends FilterSampleFragment> implements Unbinder {
  protected T target;

  public FilterSampleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws when the id is missing from the layout or the view is not of the requested
    // class, and the quoted field name appears in the error.
    target.mSexRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_sex_detail, "field 'mSexRecyclerView'", RecyclerView.class);
    target.mNeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_need_detail, "field 'mNeedRecyclerView'", RecyclerView.class);
    target.mFilterArea = Utils.findRequiredViewAsType(source, R.id.filter_area, "field 'mFilterArea'", RelativeLayout.class);
    target.mAreaName = Utils.findRequiredViewAsType(source, R.id.filter_area_name, "field 'mAreaName'", TextView.class);
    target.mFilterNeedText = Utils.findRequiredViewAsType(source, R.id.filter_need, "field 'mFilterNeedText'", TextView.class);
    target.mFilterPay = Utils.findRequiredViewAsType(source, R.id.filter_pay, "field 'mFilterPay'", RelativeLayout.class);
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.filter_pay_type, "field 'mPayText'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mPayModeView = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'mPayModeView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSexRecyclerView = null;
    target.mNeedRecyclerView = null;
    target.mFilterArea = null;
    target.mAreaName = null;
    target.mFilterNeedText = null;
    target.mFilterPay = null;
    target.mPayText = null;
    target.mConfirm = null;
    target.mPayModeView = null;

    // After this the binder no longer holds the fragment.
    this.target = null;
  }
}
