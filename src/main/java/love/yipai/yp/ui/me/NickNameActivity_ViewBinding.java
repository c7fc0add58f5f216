/*
 * Binds `NickNameActivity` for ButterKnife. It looks up the root, edit field and counter views,
 * wires the toolbar's right button to `saveEvent`, and loads the four string resources when
 * binding runs. Unbinding nulls the views and removes the click listener.
 */
package love.yipai.yp.ui.me;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import love.yipai.yp.R;
import love.yipai.yp.base.BaseCommontActivity_ViewBinding;

public class NickNameActivity_ViewBinding<T extends NickNameActivity> extends BaseCommontActivity_ViewBinding<T> {
  private View saveButton;

  public NickNameActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", LinearLayout.class);
    target.mEditNick = Utils.findRequiredViewAsType(source, R.id.mEditNick, "field 'mEditNick'", EditText.class);
    target.mEditNickCount = Utils.findRequiredViewAsType(source, R.id.mEditNickCount, "field 'mEditNickCount'", TextView.class);
    // The save button is kept in a field only so `unbind` can detach its listener.
    saveButton = Utils.findRequiredView(source, R.id.toolbar_right, "method 'saveEvent'");
    // ButterKnife's debouncing listener collapses rapid repeat taps into one call, which keeps a
    // double tap from sending two update requests.
    saveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveEvent(p0);
      }
    });

    Resources res = source.getResources();
    // The strings are read once at bind time, so `nickLimit` must be a format string accepting one
    // integer, as `initData` uses it.
    target.nickLimit = res.getString(R.string.nickLimit);
    target.nickNull = res.getString(R.string.nickNull);
    target.editNickTitle = res.getString(R.string.edit_nick_title);
    target.contentIllegal = res.getString(R.string.launch_content_illegal);
  }

  @Override
  public void unbind() {
    // Kept in a local, so the fields can still be cleared after the base unbind runs. The string
    // fields are left as they are.
    T target = this.target;
    super.unbind();

    target.mRootView = null;
    target.mEditNick = null;
    target.mEditNickCount = null;

    // Removing the listener before dropping the reference stops a late click from calling into an
    // unbound activity.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
