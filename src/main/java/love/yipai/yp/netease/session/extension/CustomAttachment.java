/*
 * Base for the app's custom attachments. toJson wraps the subclass's packData under its type, and
 * fromJson passes the parsed data object to parseData, so a subclass only handles its own data
 * fields.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom message attachments. On the wire an attachment is
 * {"type": type, "data": packData()}; CustomAttachParser picks the subclass by type and hands it
 * the data object through parseData.
 */
public abstract class CustomAttachment implements MsgAttachment {

    /**
     * Protected and not final: the parser overwrites it for DefaultCustomAttachment, and
     * MessageDemandAttachment.setType can change it, so the type sent may differ from the
     * constructor's.
     */
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        parseData(data);
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored, so the same JSON is produced whether the message is being sent
        // or stored.
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
