/*
 * Extends the NIM file attachment with JSON conversion. The JSONObject constructor fills the
 * inherited path, md5, url and size through load, and toJson writes them back, wrapped by
 * CustomAttachParser.packData under number 2.
 */
package love.yipai.yp.netease.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_URL = "url";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_SIZE = "size";


    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject object){
        this.load(object);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            // The path is written only when send is false and only if it is non-empty, so a
            // payload built for sending omits it.
            if (!send && !TextUtils.isEmpty(this.path)) {
                json.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(this.md5)) {
                json.put(KEY_MD5, md5);
            }
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
        } catch (Exception e) {
            // A failure while filling json is printed, and the partly filled object is still
            // packed.
            e.printStackTrace();
        }
        return CustomAttachParser.packData(2, json);
    }

    private void load(JSONObject jsonObject) {
        path = jsonObject.getString("path");
        md5 = jsonObject.getString("md5");
        url = jsonObject.getString("url");
        if (jsonObject.containsKey(KEY_SIZE)) {
            size = jsonObject.getLong(KEY_SIZE);
        } else {
            size = 0;
        }
    }
}
