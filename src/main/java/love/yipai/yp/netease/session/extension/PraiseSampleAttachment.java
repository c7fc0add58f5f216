/*
 * Holds a praise-on-sample notice. parseData reads remarks, then from the content string the
 * samplePhotoId and a nested photo string giving url, height and width. packData keeps remarks,
 * url and samplePhotoId, while height and width are only read, for the view holder to pass on to
 * the photo detail screen.
 */
package love.yipai.yp.netease.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class PraiseSampleAttachment extends CustomAttachment {

    private String remarks;
    private String url;
    private String samplePhotoId;
    private Integer height;
    private Integer width;

    public PraiseSampleAttachment() {
        // Passes 5 to the superclass constructor.
        super(5);
    }

    @Override
    protected void parseData(JSONObject jsonObject) {
        remarks = jsonObject.getString("remarks");

        JSONObject object = JSON.parseObject(jsonObject.getString("content"));
        samplePhotoId = object.getString("samplePhotoId");
        JSONObject photo = JSON.parseObject(object.getString("photo"));
        url = photo.getString("url");
        // getInteger yields null when a size key is absent.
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

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }
}
