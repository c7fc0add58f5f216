/*
 * Shows a shared image in a dialog pinned to the top of the screen, which closes on a tap or by
 * itself after five seconds. onCreate reads the image URL from the arguments. onCreateDialog
 * builds the window, binds the views and schedules the timed dismissal, and onStart then loads the
 * image into the bound view. A tap on the root view calls the optional listener before dismissing;
 * the timed path dismisses without calling it.
 */
package love.yipai.yp.ui.share;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import love.yipai.yp.R;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.ImageLoader;

public class ShareFragment extends DialogFragment {
    @BindView(R.id.mShareImg)
    ImageView ivShareImg;
    public static final String SHARE_IMG_KEY = "SHARE_IMG";
    private String shareImgUrl;
    /**
     * Handler() takes the Looper of the thread that constructs the fragment, so the delayed
     * dismissal runs on that thread.
     */
    final Handler handler = new Handler();

    @OnClick(R.id.mRootView)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRootView:
                // The listener is optional and is called before dismiss().
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                dismiss();
                break;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.bottom_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams llp = dialogWindow.getAttributes();
        // Top gravity with full width lays the dialog across the top edge of the screen.
        llp.gravity = Gravity.TOP;
        llp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(llp);
        // Binding against the dialog only finds views because setContentView has already run.
        ButterKnife.bind(this, dialog);
        // A tap does not cancel this timer; the runnable's own check stops it from acting on a
        // dialog that is already closed.
        handler.postDelayed(dismissRunnable, 5000);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, shareImgUrl stays null, and null is what gets passed to the image
        // loader.
        if (bundle != null) {
            shareImgUrl = bundle.getString(SHARE_IMG_KEY);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateDialog, so ivShareImg is already bound here; the 20 dp width
        // argument is converted to pixels for the device's density.
        ImageLoader.displayWidth(getActivity(), shareImgUrl, AppUtils.dipToPixels(20f, getContext()), ivShareImg);
    }

    // Closes the dialog automatically once the delay has passed
    final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // getDialog() can be null and the dialog may already be hidden after a tap, so both
            // are checked before dismissing.
            Dialog dialog = getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
