/*
 * Binds FieldPreviewFragment's title text and pager, sends the toolbar's right button to onClick,
 * and fills collectionPreview from resources. unbind releases the views and the click listener.
 */
package love.yipai.yp.ui.field.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.widget.customView.MultiTouchViewPager;

public class FieldPreviewFragment_ViewBinding<T extends FieldPreviewFragment> implements Unbinder {
  protected T target;

  private View toolbarRightView;

  public FieldPreviewFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", MultiTouchViewPager.class);
    // The right-hand toolbar button has no field of its own; only this reference is kept, so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    // The preview format string comes from the source view's resources, so it follows the device
    // locale at bind time.
    Resources res = source.getResources();
    target.collectionPreview = res.getString(R.string.collection_preview);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled last, so a second unbind throws here. collectionPreview is left set because
    // it holds no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitle = null;
    target.mViewPager = null;

    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}
