/*
 * Binds FunctionDetailFragment's recycler view and sends back-button clicks to onClick. unbind
 * detaches the listener and clears both references.
 */
package love.yipai.yp.ui.field.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class FunctionDetailFragment_ViewBinding<T extends FunctionDetailFragment> implements Unbinder {
  protected T target;

  private View ivBackView;

  public FunctionDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id, or a view that is not a RecyclerView, throws instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // Debouncing filters rapid repeated taps before they reach onClick, which dismisses the
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so this guard makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
