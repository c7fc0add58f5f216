/*
 * Fills the three view fields that LaunchSuccessFragment binds from the view tree under source. It
 * also routes taps on the close icon to the fragment's onClick, and unbind undoes all of it.
 */
package love.yipai.yp.ui.launch.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class LaunchSuccessFragment_ViewBinding<T extends LaunchSuccessFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener that was set on it.
   */
  private View closeButtonView;

  public LaunchSuccessFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeButtonView = view;
    // ButterKnife's DebouncingOnClickListener handles clicks and passes each one to onClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvRecommend = null;
    target.ivClose = null;

    // The listener is removed before the reference is dropped, so the icon no longer calls the
    // fragment after unbind.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    this.target = null;
  }
}
