/*
 * Connects the fragment's annotated fields and click method to its inflated layout. The
 * constructor looks up the recycler view, confirm button and remind text, loads the two string
 * resources, and routes debounced clicks on the confirm button to onConfirmEvent. unbind clears
 * those view fields and the click listener, and calling it a second time throws
 * IllegalStateException.
 */
package love.yipai.yp.ui.launch.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class ModelSelectedFragment_ViewBinding<T extends ModelSelectedFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewConfirmBtn;

  public ModelSelectedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mConfirmBtn, "field 'mConfirmBtn' and method 'onConfirmEvent'");
    target.mConfirmBtn = Utils.castView(view, R.id.mConfirmBtn, "field 'mConfirmBtn'", TextView.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirmEvent(clickedView);
      }
    });
    target.mConfirmRemind = Utils.findRequiredViewAsType(source, R.id.mConfirmRemind, "field 'mConfirmRemind'", TextView.class);

    Resources res = source.getResources();
    target.extraRemind = res.getString(R.string.extra_remind);
    target.extraTitle = res.getString(R.string.extra_title);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, which is what makes a repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mConfirmBtn = null;
    target.mConfirmRemind = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;

    this.target = null;
  }
}
