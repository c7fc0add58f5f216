/*
 * Centered confirm-or-cancel dialog shown before an upload. onCreateDialog builds the dialog from
 * a layout and binds its two buttons to onClick. That handler reports true for confirm and false
 * for cancel to an optional listener and then dismisses. The listener can be set at any time
 * before a click.
 */
package love.yipai.yp.widget.customView;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import love.yipai.yp.R;

/**
 * 上传的时候的对话框
 */

public class UploadDialogFragment extends DialogFragment {

    /**
     * Kept so that the click handler can dismiss the dialog it created.
     */
    private Dialog dialog;
    private UploadChoiceListener choiceListener;

    public static UploadDialogFragment newInstance() {
        return new UploadDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.tag_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_alert_upload_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // The window is null-checked before the background and gravity are set; the dialog is
        // still returned without them.
        if(null != window){
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Wires the confirm and cancel buttons in the dialog content to onClick.
        ButterKnife.bind(this,dialog);
        return dialog;
    }

    @OnClick({R.id.alertConfirm,R.id.alertCancel})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.alertConfirm:
                // The listener is optional; the dialog is dismissed whether or not one is set.
                if(choiceListener != null){
                    choiceListener.onChoice(true);
                }
                dialog.dismiss();
                break;
            case R.id.alertCancel:
                if(choiceListener != null){
                    choiceListener.onChoice(false);
                }
                dialog.dismiss();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    public void setChoiceListener(UploadChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }




    public interface UploadChoiceListener {
        void onChoice(boolean choice);
    }

}
