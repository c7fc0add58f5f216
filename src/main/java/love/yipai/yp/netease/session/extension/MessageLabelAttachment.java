/*
 * Holds a label notice. parseData takes remarks, then parses the content string for samplePhotoId
 * and tag, and a nested photo string for url, height and width. packData writes only remarks, url
 * and samplePhotoId, so tag, height and width exist only on an instance filled by parseData.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MessageLabelAttachment extends CustomAttachment {

    private String remarks;
    private String url;
    private String samplePhotoId;
    private Integer height;
    private Integer width;
    private String tag;

    public MessageLabelAttachment() {
        // Passes 7 to the superclass; the sibling attachments use 3 to 6.
        super(7);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        remarks = jsonObject.getString("remarks");

        JSONObject object = JSON.parseObject(jsonObject.getString("content"));
        samplePhotoId = object.getString("samplePhotoId");
        tag = object.getString("tag");

        // photo is parsed from its own string value, one level below content.
        JSONObject photo = JSON.parseObject(object.getString("photo"));
        url = photo.getString("url");
        height = photo.getInteger("height");
        width = photo.getInteger("width");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("remarks", remarks);
        data.put("url", url);
        data.put("samplePhotoId", samplePhotoId);
        return data;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUrl() {
        return url;
    }

    public String getSamplePhotoId() {
        return samplePhotoId;
    }

    public String getTag() {
        return tag;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }
}
