/*
 * Adds the empty-result text view to the base refresh binding: it is bound after the base views
 * and cleared after the base unbind.
 */
package love.yipai.yp.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseRefreshFragment_ViewBinding;

public class SampleSearchFragment_ViewBinding<T extends SampleSearchFragment> extends BaseRefreshFragment_ViewBinding<T> {
  public SampleSearchFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.filter_empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind() and then used to clear this subclass's own field.
    T target = this.target;
    super.unbind();

    target.mEmptyView = null;
  }
}
