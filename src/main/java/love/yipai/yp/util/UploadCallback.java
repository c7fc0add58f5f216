/*
 * The methods at the ends of the chain do nothing by default, so a subclass that overrides nothing
 * drops every event; overriding onUploadSuccess skips onSuccess and onComplete unless it calls
 * super.
 */
package love.yipai.yp.util;

import org.json.JSONObject;

/**
 * 七牛上传回调。Uploader 调 onUploadSuccess / onUploadProgress，上传失败时调 onUploadFail；
 * 前两者默认转给 onSuccess / onProgress，onSuccess 再转给 onComplete，使用方覆盖其中任一组即可。
 */
public abstract class UploadCallback {

    public void onUploadSuccess(String key, JSONObject response) {
        onSuccess(key, response);
    }

    public void onSuccess(String key, JSONObject response) {
        onComplete(key, response);
    }

    public void onComplete(String key, JSONObject response) {
    }

    public void onUploadFail(String key) {
    }

    public void onUploadProgress(String key, double percent) {
        onProgress(key, percent);
    }

    public void onProgress(String key, double percent) {
    }
}
