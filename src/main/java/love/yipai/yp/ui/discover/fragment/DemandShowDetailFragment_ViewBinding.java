/*
 * Binds the fragment's mRecyclerView to the view with id mRecyclerView inside the given root view,
 * and clears that field again on unbind.
 */
package love.yipai.yp.ui.discover.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class DemandShowDetailFragment_ViewBinding<T extends DemandShowDetailFragment>
   implements Unbinder {
   protected T target;

   public DemandShowDetailFragment_ViewBinding(T target, View source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the field, when the layout has no view with that id.
      target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'",
         RecyclerView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // The first unbind clears target, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;

      this.target = null;
   }
}
