/*
 * Extends the base activity binding for DemandShowActivity. It binds the root layout, routes the
 * share image and more button to onClickEvent through debouncing listeners, and loads the title
 * and delete strings. unbind runs the base unbind first, then clears this class's own fields and
 * listeners.
 */
package love.yipai.yp.ui.discover;

import android.content.res.Resources;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class DemandShowActivity_ViewBinding<T extends DemandShowActivity> extends BaseCommontActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View shareView;
  private View moreView;

  public DemandShowActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", CoordinatorLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "method 'onClickEvent'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_more, "method 'onClickEvent'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    Resources res = source.getResources();
    target.demandShowTitle = res.getString(R.string.demand_show_title);
    target.mDelete = res.getString(R.string.delete);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind so this method still reaches the activity when
    // clearing its fields afterwards.
    T target = this.target;
    super.unbind();

    target.mRootView = null;

    shareView.setOnClickListener(null);
    shareView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
