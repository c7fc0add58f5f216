/*
 * Demand card message. content holds the demand as a JSON string, and detail, demandId and the
 * first photo's url are derived from it each time it is set. Only remarks, content and createDate
 * travel in the data, so the derived fields are rebuilt from content on the receiving side through
 * setContent.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import love.yipai.yp.config.Constants;

/**
 * Demand card sent from a demand's detail page. content is the demand's JSON; its detail,
 * demandId and first photo's url are read from it whenever it is set.
 */
public class MessageDemandAttachment extends CustomAttachment {

    private String remarks;
    private String content;
    /**
     * fastjson's getLongValue gives 0 when the key is absent.
     */
    private long createDate;
    /**
     * Derived from content by setContent, never set on its own.
     */
    private String detail;
    private String demandId;
    private String url;

    public MessageDemandAttachment() {
        super(Constants.MESSAGE_TYPE_DEMAND);
    }

    @Override
    protected void parseData(JSONObject data) {
        remarks = data.getString("remarks");
        createDate = data.getLongValue("createDate");
        // Goes through setContent rather than assigning the field, so the derived fields are
        // filled on receipt too.
        setContent(data.getString("content"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("remarks", remarks);
        // detail, demandId and url are not packed, because the receiver rebuilds them from
        // content.
        data.put("content", content);
        data.put("createDate", createDate);
        return data;
    }

    /**
     * Overrides the constructor's type; the type written by toJson is whatever was set last.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setContent(String content) {
        this.content = content;
        // content must be a JSON object string, and it is parsed again on every call. For example,
        // {"detail":"d","demandId":"7","photos":[{"url":"u"}]} gives detail "d", demandId "7" and
        // url "u".
        JSONObject object = JSON.parseObject(content);
        detail = object.getString("detail");
        demandId = object.getString("demandId");
        JSONArray photos = object.getJSONArray("photos");
        // With no photos, url keeps its previous value, which is null on a new attachment.
        if (photos != null && !photos.isEmpty()) {
            url = photos.getJSONObject(0).getString("url");
        }
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDetail() {
        return detail;
    }

    public String getDemandId() {
        return demandId;
    }

    public String getUrl() {
        return url;
    }
}
