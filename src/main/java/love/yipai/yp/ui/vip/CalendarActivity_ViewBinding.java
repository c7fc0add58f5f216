/*
 * Connects CalendarActivity's annotated fields to views and strings found under the given source
 * view, and sends clicks on the confirm button, toolbar_right and iv_return to the activity's
 * onClick. The three clickable views are kept in fields so that unbind can detach their listeners.
 * unbind then sets the view fields to null, so it can run only once per binding.
 */
package love.yipai.yp.ui.vip;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.WaveSideBar;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
  protected T target;

  private View selectConfirmView;

  private View toolbarRightView;

  private View returnView;

  public CalendarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSelectedDate = Utils.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvSelectedDate'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    View view;
    // The confirm button is both a field and a click target, so it is found once, cast, and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.select_confirm_btn, "field 'tvSelectConfirm' and method 'onClick'");
    target.tvSelectConfirm = Utils.castView(view, R.id.select_confirm_btn, "field 'tvSelectConfirm'", TextView.class);
    selectConfirmView = view;
    // DebouncingOnClickListener drops clicks that follow each other closely, so a quick double tap
    // on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSelectDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_date_title, "field 'tvSelectDateTitle'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", WaveSideBar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The strings are read once, at bind time, from the source's resources; the activity fills in
    // their format arguments later.
    Resources res = source.getResources();
    target.selectedDates = res.getString(R.string.invite_selected_dates);
    target.selectedSingleDate = res.getString(R.string.selected_single_date);
    target.selectConfirm = res.getString(R.string.select_confirm);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvSelectedDate = null;
    target.tvTitle = null;
    target.tvSelectConfirm = null;
    target.tvSelectDateTitle = null;
    target.sideBar = null;

    // Listeners are removed through the kept views, because tvSelectConfirm has already been set
    // to null above.
    selectConfirmView.setOnClickListener(null);
    selectConfirmView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    this.target = null;
  }
}
