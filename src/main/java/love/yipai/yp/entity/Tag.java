/*
 * A tag with the user id it belongs to and how many samples and demands carry it. Only the tag
 * text has a setter, so the counts stay as filled.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Tag implements Serializable {

    private String tag;

    private String userId;

    private int sampleCount;

    private int demandCount;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public int getDemandCount() {
        return demandCount;
    }
}
