/*
 * Binds AreaActivity's views and strings from the activity's root view. Eight views are stored in
 * fields. The confirm button and the return icon get debounced listeners that call the activity's
 * single onClick, and four format and title strings are read from resources. unbind clears the
 * view fields, removes both listeners and drops the target, and a second call throws.
 */
package love.yipai.yp.ui.vip;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.WaveSideBar;

public class AreaActivity_ViewBinding<T extends AreaActivity> implements Unbinder {
  protected T target;

  private View viewSelectConfirm;

  /**
   * The return icon has no field in the activity and is only given a listener, so this reference
   * is the only way unbind can reach it.
   */
  private View viewReturn;

  public AreaActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    target.llWeek = Utils.findRequiredViewAsType(source, R.id.ll_week, "field 'llWeek'", LinearLayout.class);
    // The confirm button is looked up once and used twice, both for the tvSelectConfirm field and
    // for its click listener.
    view = Utils.findRequiredView(source, R.id.select_confirm_btn, "field 'tvSelectConfirm' and method 'onClick'");
    target.tvSelectConfirm = Utils.castView(view, R.id.select_confirm_btn, "field 'tvSelectConfirm'", TextView.class);
    viewSelectConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.tvSelectDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_date_title, "field 'tvSelectDateTitle'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", WaveSideBar.class);
    // The description mentions only the method, because this view is bound for clicks alone and is
    // not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    viewReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strings are read without a theme, once at bind time. The activity then fills their
    // placeholders with String.format.
    Resources res = source.getResources();
    target.selectedDates = res.getString(R.string.invite_selected_dates);
    target.selectedSingleDate = res.getString(R.string.selected_single_date);
    target.selectAreaTitle = res.getString(R.string.select_area_title);
    target.selectConfirm = res.getString(R.string.select_confirm);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the view references below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSelectedDate = null;
    target.tvTitle = null;
    target.llWeek = null;
    target.tvSelectConfirm = null;
    target.tvToolbarRight = null;
    target.tvSelectDateTitle = null;
    target.sideBar = null;

    // The listeners are removed from the views kept by this binding, since the activity's own
    // fields were nulled just above.
    viewSelectConfirm.setOnClickListener(null);
    viewSelectConfirm = null;
    viewReturn.setOnClickListener(null);
    viewReturn = null;

    this.target = null;
  }
}
