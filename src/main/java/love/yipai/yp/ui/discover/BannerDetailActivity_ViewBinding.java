/*
 * Binds BannerDetailActivity's view fields from its layout and loads its string resource. It
 * routes the close and share views to onClick through debouncing listeners, and unbind undoes all
 * of this. A missing required view fails binding at construction time, and calling unbind a second
 * time throws.
 */
package love.yipai.yp.ui.discover;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class BannerDetailActivity_ViewBinding<T extends BannerDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View toolbarCloseView;

  private View toolbarRightView;

  public BannerDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups fail with a message naming the field when the id is absent or the view has
    // the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_close, "field 'toolbarClose' and method 'onClick'");
    target.toolbarClose = Utils.castView(view, R.id.toolbar_close, "field 'toolbarClose'", TextView.class);
    toolbarCloseView = view;
    // The debouncing listener ignores rapid repeat taps, so onClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'onClick'");
    target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBannerWebView = Utils.findRequiredViewAsType(source, R.id.wv_banner_detail, "field 'mBannerWebView'", WebView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);

    Resources res = source.getResources();
    target.appNoSupport = res.getString(R.string.app_no_support);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarClose = null;
    target.toolbarRightImg = null;
    target.mBannerWebView = null;
    target.mRootView = null;

    toolbarCloseView.setOnClickListener(null);
    toolbarCloseView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    // Dropping the reference lets the activity be collected and arms the check above.
    this.target = null;
  }
}
