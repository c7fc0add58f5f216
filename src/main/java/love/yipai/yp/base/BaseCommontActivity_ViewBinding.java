/*
 * Wires BaseCommontActivity's toolbar views. The constructor finds each required view by id in
 * source, casts it to the target field's type and assigns it. Clicks on toolbar_right and
 * toolbar_right_img go to appBarEvent. unbind nulls the five target fields, removes the two click
 * listeners and clears target last. The two clickable views are kept here only so unbind can reach
 * them.
 */
package love.yipai.yp.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class BaseCommontActivity_ViewBinding<T extends BaseCommontActivity> implements Unbinder {
  protected T target;

  private View toolbarRightView;

  private View toolbarRightImgView;

  public BaseCommontActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts; a missing id or a wrong view type fails with
    // the description string in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'appBarEvent'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightView = view;
    // The debouncing listener ignores clicks that arrive before the previous one's reset runs, so
    // a quick double tap calls appBarEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.appBarEvent(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'appBarEvent'");
    target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
    toolbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.appBarEvent(view);
      }
    });
    // toolbarMore is bound but gets no listener, so unbind detaches only two listeners.
    target.toolbarMore = Utils.findRequiredViewAsType(source, R.id.toolbar_right_more, "field 'toolbarMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.toolbarRightImg = null;
    target.toolbarMore = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    toolbarRightImgView.setOnClickListener(null);
    toolbarRightImgView = null;

    this.target = null;
  }
}
