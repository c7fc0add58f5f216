/*
 * Connects FilterDemandFragment's annotated view fields to the inflated layout, following
 * ButterKnife. The constructor looks up each id in the source view, checks its type and assigns it
 * to the package-private field of the target. unbind sets every one of those fields back to null
 * and drops the target, so each binding is made once and cleared once.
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
 * The generic target type lets a subclass of the fragment be bound with the same code.
 */
public class FilterDemandFragment_ViewBinding<T extends FilterDemandFragment> implements Unbinder {
  protected T target;

  public FilterDemandFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong class, and the
    // quoted field name is used in that error message.
    target.mFilterSex = Utils.findRequiredViewAsType(source, R.id.filter_sex, "field 'mFilterSex'", TextView.class);
    target.mSexRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_sex_detail, "field 'mSexRecyclerView'", RecyclerView.class);
    target.mFilterNeed = Utils.findRequiredViewAsType(source, R.id.filter_need, "field 'mFilterNeed'", TextView.class);
    target.mNeedRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_need_detail, "field 'mNeedRecyclerView'", RecyclerView.class);
    target.mFilterArea = Utils.findRequiredViewAsType(source, R.id.filter_area, "field 'mFilterArea'", RelativeLayout.class);
    target.mFilterAreaTitle = Utils.findRequiredViewAsType(source, R.id.filter_area_title, "field 'mFilterAreaTitle'", TextView.class);
    target.mAreaName = Utils.findRequiredViewAsType(source, R.id.filter_area_name, "field 'mAreaName'", TextView.class);
    target.mFilterPay = Utils.findRequiredViewAsType(source, R.id.filter_pay, "field 'mFilterPay'", RelativeLayout.class);
    target.mFilterPayTitle = Utils.findRequiredViewAsType(source, R.id.filter_pay_title, "field 'mFilterPayTitle'", TextView.class);
    target.mPayText = Utils.findRequiredViewAsType(source, R.id.filter_pay_type, "field 'mPayText'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirm'", Button.class);
    target.mPayModeView = Utils.findRequiredViewAsType(source, R.id.pay_mode, "field 'mPayModeView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second call to unbind fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view reference lets the views be released while the fragment object lives on.
    target.mFilterSex = null;
    target.mSexRecyclerView = null;
    target.mFilterNeed = null;
    target.mNeedRecyclerView = null;
    target.mFilterArea = null;
    target.mFilterAreaTitle = null;
    target.mAreaName = null;
    target.mFilterPay = null;
    target.mFilterPayTitle = null;
    target.mPayText = null;
    target.mConfirm = null;
    target.mPayModeView = null;

    // Dropping the target ends the binding's hold on the fragment.
    this.target = null;
  }
}
