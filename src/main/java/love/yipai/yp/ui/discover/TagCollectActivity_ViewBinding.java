/*
 * Binds TagCollectActivity's root layout and its grid by id, failing at once if either view is
 * missing or has another type. unbind clears both references after the base class has unbound its
 * own views.
 */
package love.yipai.yp.ui.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class TagCollectActivity_ViewBinding<T extends TagCollectActivity> extends BaseCommontActivity_ViewBinding<T> {

  public TagCollectActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mRootView = null;
    target.mRecyclerView = null;
  }
}
