/*
 * Binding helper that copies the tag dialog's edit field, add button and rejection message into
 * the fragment's fields, and clears the view fields on unbind.
 */
package love.yipai.yp.widget.customView;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import love.yipai.yp.R;

public class TagEditDialogFragment_ViewBinding<T extends TagEditDialogFragment> implements Unbinder {
  protected T target;

  public TagEditDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the requested type, naming
    // the field in the message.
    target.tagEt = Utils.findRequiredViewAsType(source, R.id.tagEt, "field 'tagEt'", EditText.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
      Resources res = source.getResources();
      // The string is resolved once at bind time and is not cleared on unbind.
      target.contentIllegal = res.getString(R.string.launch_content_illegal);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tagEt = null;
    target.addBtn = null;

    this.target = null;
  }
}
