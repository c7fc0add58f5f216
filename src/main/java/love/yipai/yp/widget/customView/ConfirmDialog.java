/*
 * Fills AlertDialogBase with the caller's title and message and leaves the OK label as the layout
 * defines it. Only a true result reaches the listener, so the cancel button just closes the
 * dialog.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.widget.TextView;

/**
 * Description: 确认对话框：标题和提示由调用方给出，点确定回调 onConfirm，点取消只关闭
 */
public class ConfirmDialog {

    public static void showConfirmDialog(Activity activity, final String title, final String remind,
                                         final ConfirmListener listener) {
        new AlertDialogBase() {
            @Override
            public void bindViews(TextView titleView, TextView messageView, TextView okView) {
                titleView.setText(title);
                messageView.setText(remind);
            }
        }.show(activity, new AlertDialogBase.DialogCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
