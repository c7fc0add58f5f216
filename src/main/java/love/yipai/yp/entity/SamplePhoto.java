/*
 * One sample photo with its publisher, follow state and per-tag counts. Every field is read-only
 * here.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class SamplePhoto implements Serializable {

    private String samplePhotoId;

    private long createDate;

    /**
     * A boxed Integer, unlike Sample's int. It can be null, and unboxing it into an int then
     * throws NullPointerException.
     */
    private Integer likeNum;

    private boolean collect;

    private Publisher publisher;

    private Follow follow;

    private List<SamplePhotoTag> tags;

    public String getSamplePhotoId() {
        return samplePhotoId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public boolean isCollect() {
        return collect;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public Follow getFollow() {
        return follow;
    }

    public List<SamplePhotoTag> getTags() {
        return tags;
    }
}
