/*
 * Lets a chat action pick an image from the gallery or the camera and hands the final file to
 * subclasses through onPicked. onClick opens the picker with a temporary output path.
 * onActivityResult sends a local pick straight to SendImageHelper, while a camera shot is scaled
 * first and shown in a preview screen. The preview's result either sends the image or reopens the
 * picker for a retake. Request codes 4 and 6 link the picker and preview steps, so both launches
 * and the result switch must keep using the same pair.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.session.helper.SendImageHelper;

import java.io.File;

public abstract class CustomPickShootingAction extends BaseAction {
    public static final String MIME_JPEG = "image/jpeg";
    public static final String JPG = ".jpg";
    /**
     * Upper bound on the number of images selectable in one multi-select pick.
     */
    private static final int PICK_IMAGE_COUNT = 9;
    /**
     * Used as both the width and the height of the crop output, so a crop would be square at 720
     * by 720.
     */
    private static final int PORTRAIT_IMAGE_WIDTH = 720;
    /**
     * Nothing in this class sets this to true, so the picker always opens with cropping off.
     */
    private boolean crop = false;
    private boolean multiSelect;

    protected CustomPickShootingAction(int iconResId, int titleId, boolean multiSelect) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick() {
        // Code 4 marks the picker step, and onActivityResult expects this value back to route the
        // result.
        int requestCode = makeRequestCode(4);
        showSelector(getTitleId(), requestCode, multiSelect, tempFile());
    }

    private String tempFile() {
        // Each call builds a new .jpg name from StringUtil.get32UUID in temporary storage, so a
        // later shot does not reuse an earlier shot's path.
        return StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
    }

    private void showSelector(int title, int requestCode, boolean multiSelect, String filePath) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = title;
        option.multiSelect = multiSelect;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = crop;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        option.outputPath = filePath;
        // A camera shot is written to option.outputPath, and the outcome comes back through
        // onActivityResult.
        PickImageHelper.customPickShooting(getActivity(), requestCode, option);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4: image picked, 6: camera preview finished
        switch (requestCode) {
            case 4:
                onPickImageActivityResult(requestCode, data);
                break;
            case 6:
                onPreviewImageActivityResult(requestCode, data);
                break;
        }
    }

    private void onPickImageActivityResult(int requestCode, Intent data) {
        // A null result counts as a failed pick: the user sees the error toast and nothing is
        // sent.
        if (data == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        boolean fromLocal = data.getBooleanExtra("from_local", false);
        // Local gallery picks are sent directly; any other result is treated as a camera shot that
        // must be scaled and previewed first.
        if (fromLocal) {
            sendImageAfterSelfImagePicker(data);
        } else {
            Intent intentBack = new Intent();
            if (handleImagePath(intentBack, data)) {
                intentBack.setClass(getActivity(), PreviewImageFromCameraActivity.class);
                // Code 6 routes the preview screen's answer to onPreviewImageActivityResult.
                getActivity().startActivityForResult(intentBack, makeRequestCode(6));
            }
        }
    }

    /**
     * Fills intentDefault with the original and scaled paths and returns true. After a toast it
     * returns false when the path is empty or scaling fails, and the preview is then not opened.
     */
    private boolean handleImagePath(Intent intentDefault, Intent data) {
        final String filePath = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(filePath)) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        File imageFile = new File(filePath);
        intentDefault.putExtra("OrigImageFilePath", filePath);
        File file = ImageUtil.getScaledImageFileWithMD5(imageFile, MIME_JPEG);
        // The source is deleted only when from_local is present and false, because a missing extra
        // defaults to true here. Deletion runs before the null check, so the source is removed
        // even when scaling failed.
        boolean origin = data.getExtras().getBoolean("from_local", true);
        if (!origin) {// 源文件采用的是 AttachmentStore 中位置，此时需要删除
            AttachmentStore.delete(filePath);
        }
        if (file == null) {
            Toast.makeText(getActivity(), R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        // The thumbnail is built from the scaled file, not from the original.
        ImageUtil.makeThumbnail(getActivity(), file);
        intentDefault.putExtra("ImageFilePath", file.getAbsolutePath());
        return true;
    }

    private void sendImageAfterPreviewPhotoActivityResult(Intent data) {
        SendImageHelper.sendImageAfterPreviewPhotoActivityResult(data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }

    private void sendImageAfterSelfImagePicker(Intent data) {
        SendImageHelper.sendImageAfterSelfImagePicker(getActivity(), data, new SendImageHelper.Callback() {
            @Override
            public void sendImage(File file, boolean isOrig) {
                onPicked(file);
            }
        });
    }

    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        // RESULT_SEND is checked before RESULT_RETAKE; when neither is set, the preview result is
        // dropped.
        boolean isSend = data.getBooleanExtra("RESULT_SEND", false);
        if (isSend) {
            sendImageAfterPreviewPhotoActivityResult(data);
        } else {
            boolean isRetake = data.getBooleanExtra("RESULT_RETAKE", false);
            if (isRetake) {
                // Uses a fresh temporary path so the retake does not reuse the previous shot's
                // file.
                String filePath = StorageUtil.getWritePath(StringUtil.get32UUID() + JPG, StorageType.TYPE_TEMP);
                if (requestCode == 6) {
                    // Reopens the picker under code 4, so its result flows through
                    // onPickImageActivityResult again.
                    PickImageActivity.start(getActivity(), makeRequestCode(4), 2, filePath);
                }
            }
        }
    }

    /**
     * Both send paths call this with the final file; the isOrig flag from SendImageHelper is not
     * passed on.
     */
    protected abstract void onPicked(File file);
}
