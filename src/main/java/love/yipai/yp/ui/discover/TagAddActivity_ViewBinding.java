/*
 * Connects TagAddActivity to its layout. It finds the root, the suggestion list and the tag input
 * by id, and routes clicks on the toolbar's right button to onOkEvent.
 */
package love.yipai.yp.ui.discover;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class TagAddActivity_ViewBinding<T extends TagAddActivity> extends BaseCommontActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View okButton;

  public TagAddActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditTag = Utils.findRequiredViewAsType(source, R.id.mEditTag, "field 'mEditTag'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'onOkEvent'");
    okButton = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap will not run onOkEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOkEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.mRootView = null;
    target.mRecyclerView = null;
    target.mEditTag = null;

    // Clears the listener so the button stops referring to the finished activity, then drops the
    // view itself.
    okButton.setOnClickListener(null);
    okButton = null;
  }
}
