/*
 * Binds the single image view into ImagePagerFragment and nulls it on unbind.
 */
package love.yipai.yp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class ImagePagerFragment_ViewBinding<T extends ImagePagerFragment> implements Unbinder {
  protected T target;

  public ImagePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
