/*
 * Offers camera or gallery in a list dialog and forwards the tap to a listener held by a lazily
 * created singleton. The static showPhotoPicker reads the listener through getInstance at tap
 * time. Callers therefore set it with getInstance().setListener, and one listener is shared by
 * every dialog shown.
 */
package love.yipai.yp.widget.customView;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import love.yipai.yp.R;

/**
 * Description: 选择头像来源：拍照或相册
 */
public class PhotoPickerDialog {

    /**
     * Kept in a static field, so the listener it holds stays referenced until it is replaced.
     */
    private static PhotoPickerDialog instance;

    private PhotoPickerListener listener;

    public static PhotoPickerDialog getInstance() {
        if (instance == null) {
            instance = new PhotoPickerDialog();
        }
        return instance;
    }

    public void setListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    // 监听器在点击时读取，所以可以在显示之后再设置
    public static void showPhotoPicker(Activity activity, View rootView) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{activity.getString(R.string.photo_picker_camera), activity.getString(R.string.photo_picker_gallery)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PhotoPickerListener listener = getInstance().listener;
                                // With no listener, the tap does nothing beyond the list dialog
                                // closing itself.
                                if (listener == null) {
                                    return;
                                }
                                // Index 0 is the camera entry; any other index is treated as
                                // gallery.
                                if (which == 0) {
                                    listener.onCameraClick();
                                } else {
                                    listener.onGalleryClick();
                                }
                            }
                        })
                .show();
    }

    public interface PhotoPickerListener {
        void onCameraClick();

        void onGalleryClick();
    }
}
