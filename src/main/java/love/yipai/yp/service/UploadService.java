/*
 * A bound service whose binder turns picked photo items into uploads. For each item it reads the
 * orientation, loads a scaled bitmap and rotates it upright. It records a Photos entry with a
 * generated file name and the final size, compresses the bitmap and hands the bytes to an
 * Uploader. Upload progress and success are forwarded to the optional listener and also posted on
 * the default EventBus. Each PhotoItem's uploading flag is the shared state: it is set before work
 * starts and cleared again when loading, compressing or uploading fails.
 */
package love.yipai.yp.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

import love.yipai.yp.event.UploadProgressEvent;
import love.yipai.yp.event.UploadSuccessEvent;
import love.yipai.yp.util.AppUtils;
import love.yipai.yp.util.BitmapUtils;
import love.yipai.yp.util.UploadCallback;
import love.yipai.yp.util.Uploader;
import love.yipai.yp.entity.Photos;
import love.yipai.yp.widget.photoselector.model.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadService extends Service {
    public static final int STATUS_IDLE = 0X00;

    /**
     * One binder instance is returned to every client that binds, so all clients reach the same
     * service and listener.
     */
    private UploadBinder binder = new UploadBinder();

    /**
     * Null until a client calls setUploadListener; while null, progress and success reach
     * subscribers only through EventBus.
     */
    private UploadListener listener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting the service does no work of its own; uploads begin only through the binder.
        return super.onStartCommand(intent, flags, startId);
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }

        /**
         * Items that are already uploaded, marked failed or in progress are skipped, so calling
         * this again with the same list only handles new items. The first item with an empty path
         * stops the whole loop: for items [a, "", b], b is never handled.
         */
        public void uploadPhotos(ArrayList<PhotoItem> photoItems, String prefix) {
            for (PhotoItem photoItem : photoItems) {
                if (photoItem.isUploaded() || photoItem.isUploadFailed() || photoItem.isUploading())
                    continue;
                if (!TextUtils.isEmpty(photoItem.getPath())) {
                    // The flag is set before the slow decode so that a second call during this one
                    // skips the item.
                    photoItem.setUploading(true);

                    int orientation = 0;
                    Bitmap origin;

                    orientation = BitmapUtils.readPictureDegree(photoItem.getPath());
                    origin = AppUtils.loadScaledBitmap(photoItem.getPath());

                    // Clearing the flag on a failed decode leaves the item eligible for a later
                    // call.
                    if (origin == null) {
                        photoItem.setUploading(false);
                        continue;
                    }
                    // Rotating first makes the stored width and height match the upright image: a
                    // 4000x3000 bitmap with a 90-degree tag is recorded as 3000x4000.
                    if (orientation > 0) {
                        origin = BitmapUtils.rotateBitmap(origin, orientation); // 需要先旋转图片
                    }
                    Photos photo = new Photos();
                    // The generated name serves both as the stored photo URL and as the upload key
                    // passed to the uploader and echoed back in callbacks.
                    photo.setUrl(AppUtils.createImageFileName());
                    photo.setWidth(origin.getWidth());
                    photo.setHeight(origin.getHeight());
                    photoItem.setPhoto(photo);

                    Uploader uploader = new Uploader();
                    try {
                        byte[] bytes = BitmapUtils.compressBitmap(origin, photoItem.getPath(), photoItem.getPhoto().getUrl());
                        uploader.upload(bytes, photoItem.getPhoto().getUrl(), prefix);
                        uploader.setUploadCallback(new UploadCallback() {
                            @Override
                            public void onUploadSuccess(String key, JSONObject response) {
                                if (listener != null) {
                                    listener.onUploadSuccess(key, response);
                                }

                                UploadSuccessEvent event = new UploadSuccessEvent();
                                event.setKey(key);
                                event.setPayload(response);
                                EventBus.getDefault().post(event);
                            }

                            @Override
                            public void onUploadFail(String key) {
                                // A failed upload only clears the flag; neither the listener nor
                                // EventBus is told.
                                photoItem.setUploading(false);
                            }

                            @Override
                            public void onUploadProgress(String key, double percent) {
                                if (listener != null) {
                                    listener.onUploadProgress(key, percent);
                                }

                                // Progress events carry the upload key as their label and the
                                // percent as their amount.
                                UploadProgressEvent event = new UploadProgressEvent();
                                event.setLabel(key);
                                event.setAmount(percent);
                                EventBus.getDefault().post(event);
                            }
                        });
                        // After compression the bytes alone are uploaded, so the bitmap's memory
                        // is released here instead of waiting for garbage collection.
                        if (origin != null && !origin.isRecycled()) {
                            origin.recycle();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a compression or upload IOException the item is reset so it can be
                        // retried, and the bitmap is freed.
                        photoItem.setUploading(false);
                        if (!origin.isRecycled()) {
                            origin.recycle();
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }


    /**
     * Callbacks a bound client can receive alongside the EventBus events; failures are not
     * reported through it.
     */
    public interface UploadListener {
        void onUploadSuccess(String key, JSONObject response);

        void onUploadProgress(String key, double percent);
    }
}
