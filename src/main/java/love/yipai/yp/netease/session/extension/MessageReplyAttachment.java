/*
 * Carries a reply notice between its JSON form and the chat list. parseData reads top-level
 * remarks, then the content string for detail and demandId, and its photos array for the url of
 * the first entry. packData writes all four fields back as one flat object.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MessageReplyAttachment extends CustomAttachment {

    private String remarks;
    private String detail;
    private String demandId;
    private String url;

    public MessageReplyAttachment() {
        // This class passes 4 to the superclass; comments use 3.
        super(4);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        remarks = jsonObject.getString("remarks");

        JSONObject object = JSON.parseObject(jsonObject.getString("content"));
        detail = object.getString("detail");
        demandId = object.getString("demandId");

        JSONArray photos = JSON.parseArray(object.getString("photos"));
        // An empty photos array makes get(0) throw.
        JSONObject photo = (JSONObject) photos.get(0);
        url = photo.getString("url");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("remarks", remarks);
        data.put("detail", detail);
        data.put("demandId", demandId);
        data.put("url", url);
        return data;
    }

    public String getDetail() {
        return detail;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUrl() {
        return url;
    }

    public String getDemandId() {
        return demandId;
    }
}
