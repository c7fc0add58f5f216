/*
 * Sends a file or byte array to Qiniu through one shared UploadManager and routes the SDK's
 * progress and completion events to an UploadCallback stored per key. upload records its key in
 * lastKey, and setUploadCallback then files the callback under that key, so the calls must come in
 * that order with no other upload in between. Progress events only read the map; the completion
 * event removes the entry before calling back, so each callback gets at most one success or
 * failure.
 */
package love.yipai.yp.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import love.yipai.yp.http.RetrofitClient;

/**
 * 用后端给的七牛 token（GET /v1/qiniu/token）上传照片，key 即照片的 url。
 * 上传主机随 yp.server 设置（RetrofitClient.uploadConfiguration）。
 * 使用方先调 upload 再调 setUploadCallback：回调绑定到刚开始的那次上传的 key。
 */
public class Uploader {

    private static Uploader instance;

    private final UploadManager uploadManager = new UploadManager(RetrofitClient.uploadConfiguration());
    private final Map<String, UploadCallback> callbacks = new HashMap<>();
    private String lastKey;

    public static Uploader getInstance() {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    public void upload(File file, String key, String token) {
        lastKey = key;
        // The completion handler is shared by every upload and tells them apart only by the key
        // the SDK passes back.
        uploadManager.put(file, key, token, completionHandler, options());
    }

    public void upload(byte[] data, String key, String token) {
        lastKey = key;
        uploadManager.put(data, key, token, completionHandler, options());
    }

    public synchronized void setUploadCallback(UploadCallback callback) {
        callbacks.put(lastKey, callback);
    }

    private synchronized UploadCallback callbackOf(String key, boolean done) {
        // done removes the entry so a finished key no longer holds its callback; a key with no
        // callback yields null.
        return done ? callbacks.remove(key) : callbacks.get(key);
    }

    private UploadOptions options() {
        return new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                UploadCallback callback = callbackOf(key, false);
                if (callback != null) {
                    callback.onUploadProgress(key, percent);
                }
            }
        }, null);
    }

    private final UpCompletionHandler completionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            UploadCallback callback = callbackOf(key, true);
            // A failed response goes to onUploadFail; with no callback registered, the event is
            // dropped.
            if (info.isOK() && callback != null) {
                callback.onUploadSuccess(key, response);
            } else if (callback != null) {
                callback.onUploadFail(key);
            }
        }
    };
}
