/*
 * Builds a TextWatcher that cuts the EditText's text back to maxLength and shows the remaining
 * count in countView through String.format.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Description: 限制输入长度，超出的部分截掉；countView 按 format 显示还能输入的字数
 */
public class TextLimitWatchers {

    /**
     * format receives one argument: the remaining character count as an int.
     */
    public static TextWatcher createLimitWatcher(Activity activity, final EditText editText,
                                                 final TextView countView, final int maxLength, final String format) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    // 截断会再次触发本回调，那时长度已不超
                    s.delete(maxLength, s.length());
                    editText.setSelection(s.length());
                    // Returning skips the count update here, because the nested call made during
                    // the delete has already written it.
                    return;
                }
                // With maxLength 140 and 120 characters typed, format gets 20.
                countView.setText(String.format(format, maxLength - s.length()));
            }
        };
    }
}
