/*
 * Shows a delete confirmation sheet pinned to the bottom of the screen at full screen width,
 * reached through the static show() or the shared instance. showConfirm builds the support
 * AlertDialog, shows it, and then replaces its window content with the delete layout. The caller's
 * text goes on the confirm button, and a tap on it runs the listener and then dismisses the
 * dialog. Cancel only dismisses.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import love.yipai.yp.R;
import love.yipai.yp.util.ScreenUtils;

/**
 * Description: 删除确认对话框
 */
public class DeleteConfirmDialog {

    /**
     * One instance is created on first use and kept for the life of the process; it holds no
     * per-dialog state, so every call builds a new dialog.
     */
    private static DeleteConfirmDialog instance;

    public static DeleteConfirmDialog getInstance(){
        if(instance == null){
            instance = new DeleteConfirmDialog();
        }
        return instance;
    }

    public void showConfirm(Activity activity, String des, final ConfirmListener listener){
        // The Activity must still be alive, since the dialog window is attached to it.
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .create();
        // Content is set on the window after show(): showing runs the AlertDialog's own setup,
        // which would otherwise install its layout over the custom one.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
         window. setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.layout_delete_view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Setting the width to the screen width, together with the transparent background and
        // bottom gravity, makes the sheet span edge to edge.
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);
        TextView ok = (TextView) window.findViewById(R.id.mAlertOk);
        ok.setText(des);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a null listener throws on
                // confirm; it runs before dismiss, while the dialog is still showing.
                listener.onConfirm();
                dialog.dismiss();

            }
        });

        window.findViewById(R.id.mAlertCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    public  static void show(Activity activity,String des, final ConfirmListener listener){
        getInstance().showConfirm(activity, des, listener);
    }

    public interface ConfirmListener{
        void onConfirm();

    }

}
