/*
 * Builds a TextWatcher that enables the given button whenever the watched text is non-empty and
 * disables it once the text is emptied.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Description: 输入框有内容时按钮可用，清空后不可用
 */
public class EnableOnInputWatcher {

    public static TextWatcher createEnableWatcher(Activity activity, final TextView button) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only after an edit, so the button keeps whatever state the caller set until
                // the first change.
                button.setEnabled(s.length() > 0);
            }
        };
    }
}
