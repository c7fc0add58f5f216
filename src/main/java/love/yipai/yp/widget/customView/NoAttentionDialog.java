/*
 * Shows a standard AlertDialog with the unfollow confirmation message. The positive button calls
 * onConfirm; the negative button has no listener, so it only closes the dialog.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import love.yipai.yp.R;

/**
 * Description: 取消关注确认对话框
 */
public class NoAttentionDialog {

    public static void show(Activity activity, final ConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_attention_confirm)
                .setPositiveButton(R.string.profile_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the dialog themselves, so only the callback
                        // is needed here.
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.profile_cancel, null)
                .show();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
