/*
 * Shows a confirmation dialog with the formatted phone number and forwards the confirm or cancel
 * tap to the listener after dismissing it.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import love.yipai.yp.R;

/**
 * Description: 发送验证码前确认手机号码（+区号 手机号）的对话框
 */
public class CodeDialog {

    public static void showCodeDialog(Activity activity, String areaCode, String phone, final ConfirmListener listener) {
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .create();
        // The AlertDialog builds its own content while being shown, so the custom layout is set on
        // the window after show in order to replace it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.layout_code_dialog);
        ((TextView) window.findViewById(R.id.code_phone)).setText("+" + areaCode + " " + phone);
        window.findViewById(R.id.code_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onConfirm(v);
            }
        });
        window.findViewById(R.id.code_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the two buttons reach the listener; closing the dialog by any other means
                // produces no call.
                listener.onCancel(v);
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
