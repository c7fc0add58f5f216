/*
 * Binds the fragment's root frame, empty text and result list to the views with matching ids
 * inside the given root, and sets all three back to null on unbind.
 */
package love.yipai.yp.ui.discover.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class SearchUserFragment_ViewBinding<T extends SearchUserFragment>
   implements Unbinder {
   protected T target;

   public SearchUserFragment_ViewBinding(T target, View source) {
      this.target = target;

      // Each lookup is required: findRequiredViewAsType throws, naming the field, if its id is
      // missing from the layout or the view has another type.
      target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'",
         FrameLayout.class);
      target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView,
         "field 'mEmptyView'", TextView.class);
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView,
         "field 'mRecyclerView'", RecyclerView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // unbind clears target after nulling the fields, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRootView = null;
      target.mEmptyView = null;
      target.mRecyclerView = null;

      this.target = null;
   }
}
