/*
 * Converts between custom message JSON of the form {"type": n, "data": {...}} and attachment
 * objects. parse reads the type, builds the matching subclass and fills it from the data object
 * through fromJson. packData does the reverse and is what CustomAttachment.toJson uses to
 * serialize.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Reads a received custom message. The type picks the attachment: 1 guess, 2 snapchat, 3 comment,
 * 4 reply, 5 praised sample, 6 praised demand, 7 labelled sample, -1 demand card; any other type
 * is a DefaultCustomAttachment that keeps the type.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        JSONObject object = JSON.parseObject(json);
        // getIntValue yields 0 when "type" is absent, and 0 falls through to the default branch.
        int type = object.getIntValue(KEY_TYPE);
        JSONObject data = object.getJSONObject(KEY_DATA);
        CustomAttachment attachment;
        switch (type) {
            case 1:
                attachment = new GuessAttachment();
                break;
            case 2:
                // Returns at once because the snapchat attachment takes its data in the
                // constructor instead of through fromJson.
                return new SnapChatAttachment(data);
            case 3:
                attachment = new MessageCommentAttachment();
                break;
            case 4:
                attachment = new MessageReplyAttachment();
                break;
            case 5:
                attachment = new PraiseSampleAttachment();
                break;
            case 6:
                attachment = new PraiseDemandAttachment();
                break;
            case 7:
                attachment = new MessageLabelAttachment();
                break;
            case -1:
                attachment = new MessageDemandAttachment();
                break;
            default:
                attachment = new DefaultCustomAttachment();
                // Keeps the received type so re-serializing writes it back unchanged. For example,
                // a type 9 message stays 9 instead of the constructor's 0.
                attachment.type = type;
                break;
        }
        // The shared step for every branch except type 2.
        attachment.fromJson(data);
        return attachment;
    }

    /**
     * The data object is placed under "data" as is. For example, packData(1, {"value": 2}) gives
     * {"type":1,"data":{"value":2}}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        object.put(KEY_DATA, data);
        return object.toJSONString();
    }
}
