/*
 * Binds BaseActivity's app bar. The constructor finds each required view in source, stores it in
 * the target's fields and routes clicks on back and right to appBarEvent. unbind reverses all of
 * that. The two clickable views are also kept here so unbind can detach their listeners.
 */
package love.yipai.yp.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  private View appBackView;

  private View appRightView;

  public BaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.app_back, "field 'appBack' and method 'appBarEvent'");
    target.appBack = Utils.castView(view, R.id.app_back, "field 'appBack'", ImageView.class);
    appBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's reset runs
    // on the main thread, so a fast double tap calls appBarEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.appBarEvent(view);
      }
    });
    target.appTitle = Utils.findRequiredViewAsType(source, R.id.app_title, "field 'appTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_right, "field 'appRight' and method 'appBarEvent'");
    target.appRight = Utils.castView(view, R.id.app_right, "field 'appRight'", ImageView.class);
    appRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.appBarEvent(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBack = null;
    target.appTitle = null;
    target.appRight = null;

    appBackView.setOnClickListener(null);
    appBackView = null;
    appRightView.setOnClickListener(null);
    appRightView = null;

    this.target = null;
  }
}
