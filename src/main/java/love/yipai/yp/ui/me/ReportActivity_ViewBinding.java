/*
 * Adds this screen's bindings on top of the base screen's. These are the list view, the toolbar's
 * right-hand view wired to onReportEvent, and the report and submit strings.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class ReportActivity_ViewBinding<T extends ReportActivity> extends BaseCommontActivity_ViewBinding<T> {
  private View toolbarRightView;

  public ReportActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onReportEvent'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportEvent(v);
      }
    });
    Resources res = source.getResources();
    target.report = res.getString(R.string.report);
    target.submit = res.getString(R.string.submit);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so clearing the list field below does
    // not depend on what the base leaves in this.target.
    ReportActivity target = (ReportActivity) this.target;

    super.unbind();

    target.mRecyclerView = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
