/*
 * Bottom-anchored, full-width dialog for entering one tag and passing it to a registered listener.
 * onCreateDialog builds the dialog and binds the views from its content, which onStart needs
 * before it focuses the field and wires a length warning and the add button. On add, the trimmed
 * text is checked by ContentFilter: rejected text stays in the field with a red toast, and
 * accepted text clears the field and goes to the listener.
 */
package love.yipai.yp.widget.customView;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import love.yipai.yp.R;
import love.yipai.yp.util.ContentFilter;
import love.yipai.yp.util.ToastUtils;

/**
 * 标签的dialog
 */

public class TagEditDialogFragment extends DialogFragment {


    /**
     * Holds the trimmed text of the last add attempt.
     */
    private String tagText;
    @BindView(R.id.tagEt)
    EditText tagEt;
    @BindView(R.id.add_btn)
    TextView addBtn;

    private TagAddListener tagAddListener;
    @BindString(R.string.launch_content_illegal)
    String contentIllegal;

    public void setTagAddListener(TagAddListener tagAddListener) {
        this.tagAddListener = tagAddListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are bound from the dialog, not from a fragment view, because this fragment
        // supplies only a dialog.
        Dialog dialog = new Dialog(getActivity(), R.style.tag_edit_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_tag_edit_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(params);
        ButterKnife.bind(this,dialog);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Focus is requested in onStart, once the dialog exists and its views are bound.
        tagEt.setFocusableInTouchMode(true);
        tagEt.requestFocus();
        tagEt.setFocusable(true);
        // Puts the cursor at the trimmed length; for "ab  " (length 4) the cursor goes to position
        // 2.
        tagEt.setSelection(tagEt.getText().toString().trim().length());
        tagEt.addTextChangedListener(new TextWatcher() {
            // Exceeding the limit only shows a toast: nothing truncates or blocks the input, so 21
            // characters stay in the field.
            private int maxLength = 20;
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (previousText.length() > maxLength) {
                    Toast.makeText(getContext(), "你输入的字数超过限制！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the click is handled and re-enabled on both
                // branches, so an exception in the filter or the listener would leave it disabled.
                addBtn.setClickable(false);
                tagText = tagEt.getText().toString().trim();
                if (ContentFilter.isIllegal(tagText, getActivity())) {
                    ToastUtils.showRemindRed(getContext(), contentIllegal);
                    addBtn.setClickable(true);
                } else {
                    // The field is cleared before the callback, and the dialog stays open so more
                    // tags can be added.
                    tagEt.setText("");
                    if (tagAddListener != null) {
                        tagAddListener.onTagAdded(tagText);
                    }
                    addBtn.setClickable(true);
                }
            }
        });
    }

    public interface TagAddListener {
        void onTagAdded(String tag);
    }

}
