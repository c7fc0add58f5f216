/*
 * Extends the base refresh binding so it also binds the empty-result TextView, and clears that
 * field after the base bindings are released.
 */
package love.yipai.yp.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseRefreshFragment_ViewBinding;

public class DemandSearchFragment_ViewBinding<T extends DemandSearchFragment> extends BaseRefreshFragment_ViewBinding<T> {
  public DemandSearchFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.filter_empty, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read first so mEmptyView can still be cleared after super.unbind() has run.
    T target = this.target;

    super.unbind();

    target.mEmptyView = null;
  }
}
