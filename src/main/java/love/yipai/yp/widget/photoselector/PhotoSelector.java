/*
 * Lazily created singleton that holds picker settings, the current selection and the file of the
 * last camera shot. The selection is keyed by file path: isSelected and removal compare paths, not
 * object identity. Clearing widens in steps: clearSelection empties the list, reset also forgets
 * the capture file, and release also drops the loader and the singleton itself. takePicture must
 * run before getCaptureFile is read in onActivityResult.
 */
package love.yipai.yp.widget.photoselector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import love.yipai.yp.widget.photoselector.loader.PhotoLoader;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

/**
 * 图片选择的设置和当前选中的图片。ImageGridActivity 和 ImageCropActivity 读这里的设置，
 * 选完后以结果码 RESULT_CODE_ITEMS 返回，选中的图片在 EXTRA_RESULT_ITEMS 里（ArrayList<PhotoItem>）。
 */
public class PhotoSelector {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static PhotoSelector instance;

    private PhotoLoader imageLoader;
    /**
     * Defaults: multi-select on, camera entry shown, crop on, up to 9 images, and output size 800
     * by 800.
     */
    private boolean multiMode = true;
    private boolean showCamera = true;
    private boolean crop = true;
    private int selectLimit = 9;
    private int outputWidth = 800;
    private int outputHeight = 800;
    /**
     * Set by takePicture and cleared by reset; null until a shot has been started.
     */
    private File captureFile;
    private ArrayList<PhotoItem> selectedItems = new ArrayList<>();

    public static PhotoSelector getInstance() {
        if (instance == null) {
            instance = new PhotoSelector();
        }
        return instance;
    }

    public PhotoLoader getImageLoader() {
        // Created on first use, so this getter never returns null.
        if (imageLoader == null) {
            imageLoader = new PhotoLoader();
        }
        return imageLoader;
    }

    public void setImageLoader(PhotoLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public ArrayList<PhotoItem> getSelectedItems() {
        // Returns the live list, not a copy, so a caller's changes alter the selection.
        return selectedItems;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public boolean isSelected(PhotoItem item) {
        return indexOf(item) >= 0;
    }

    /**
     * isAdd 为 true 时把 item 放到选中列表的第 position 位（超出则放在末尾），否则从列表里去掉它
     */
    public void addSelectedItem(int position, PhotoItem item, boolean isAdd) {
        if (isAdd) {
            // The position is clamped into 0..size: -3 becomes 0, and 10 with 4 items selected
            // becomes 4, the end. Nothing here stops the same path from being added twice.
            selectedItems.add(Math.max(0, Math.min(position, selectedItems.size())), item);
        } else {
            // Removal drops only the first entry with a matching path.
            int index = indexOf(item);
            if (index >= 0) {
                selectedItems.remove(index);
            }
        }
    }

    private int indexOf(PhotoItem item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            String path = selectedItems.get(i).getPath();
            // Entries with a null path never match, and an item with a null path matches nothing.
            if (path != null && path.equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * 一次选择结束，清空选中的图片
     */
    public void finishSelection() {
        clearSelection();
    }

    public void reset() {
        clearSelection();
        captureFile = null;
    }

    /**
     * 清空全部状态，下次 getInstance 得到新的设置
     */
    public void release() {
        reset();
        imageLoader = null;
        // The static reference is cleared only when this object is still the singleton.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 拍照，照片存到 getCaptureFile()，结果回到 activity 的 onActivityResult(requestCode)
     */
    public void takePicture(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable; the app's
            // internal files directory is used instead.
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        // The name has one-second resolution, so two shots taken within the same second share a
        // file name.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        captureFile = new File(dir, "IMG_" + time + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for this app with the same suffix, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".photoselector", captureFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The flags let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public File getCaptureFile() {
        return captureFile;
    }

    /**
     * 通知媒体库扫描这张照片，让它出现在相册里
     */
    public static void addToGallery(Context context, File file) {
        if (file == null) {
            return;
        }
        // No MIME types and no completion callback are given, so the scanner infers the type from
        // the file and the call returns without waiting.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
