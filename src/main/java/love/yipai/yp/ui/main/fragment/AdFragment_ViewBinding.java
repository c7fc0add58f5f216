/*
 * Binds AdFragment's three view fields from a root view and routes close-icon clicks to its
 * onClick; unbind undoes all of it.
 */
package love.yipai.yp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class AdFragment_ViewBinding<T extends AdFragment> implements Unbinder {
  protected T target;

  private View ivCloseView;

  public AdFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredView(source, R.id.mRootView, "field 'mRootView'");
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept in ivCloseView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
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
    // Each binding can be unbound only once; a second call throws because target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRootView = null;
    target.ivAd = null;
    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    this.target = null;
  }
}
