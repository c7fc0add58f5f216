/*
 * Holds the data of any custom message whose type has no class of its own. parseData copies nine
 * string fields by key and packData writes them back under the same keys, so a received message
 * re-serializes with its data intact. The parser sets the real type after construction, and only
 * the share fields (link, title, desc, thumbnail) have setters.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * Custom message of any type without its own attachment class: system notices (whose content is
 * a JSON string) and shared links (link, title, desc, thumbnail).
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String msgId;
    private String subType;
    private String businessId;
    private String remarks;
    private String content;
    private String link;
    private String title;
    private String desc;
    private String thumbnail;

    public DefaultCustomAttachment() {
        // The 0 passed here lasts only until CustomAttachParser assigns the received type.
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key leaves its field null, and fastjson's getString turns a non-string value
        // into text, so a number 12 arrives as "12".
        msgId = data.getString("msgId");
        subType = data.getString("subType");
        businessId = data.getString("businessId");
        remarks = data.getString("remarks");
        content = data.getString("content");
        link = data.getString("link");
        title = data.getString("title");
        desc = data.getString("desc");
        thumbnail = data.getString("thumbnail");
    }

    @Override
    protected JSONObject packData() {
        // Fields that are still null are omitted by fastjson's default serialization, so keys
        // missing on receipt stay missing when sent on.
        JSONObject data = new JSONObject();
        data.put("msgId", msgId);
        data.put("subType", subType);
        data.put("businessId", businessId);
        data.put("remarks", remarks);
        data.put("content", content);
        data.put("link", link);
        data.put("title", title);
        data.put("desc", desc);
        data.put("thumbnail", thumbnail);
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSubType() {
        return subType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    /**
     * Only the share fields can be set locally; the notice fields (msgId, subType, businessId,
     * remarks, content) come only from a received message.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
