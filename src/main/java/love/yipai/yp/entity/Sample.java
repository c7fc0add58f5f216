/*
 * A published sample group as placed in a feed section, with publisher and role, photo list, tags,
 * like and yue counts, collect state and follow state. Only likeNum and collect have setters, so
 * they are the only fields a caller can change after the object is filled. Everything else stays
 * as received.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Sample implements Serializable, FeedsSection.Section {

    private String seqGroup;

    private PublisherRoleEnum publisherRole;

    private int count;

    private long createDate;

    private int likeNum;

    private int yueNum;

    private boolean collect;

    private Publisher publisher;

    /**
     * Declared as ArrayList rather than List, so getPhotos hands callers the concrete list type.
     */
    private ArrayList<PhotoInfo> photos;

    private List<Tag> tags;

    private Follow follow;

    public String getSeqGroup() {
        return seqGroup;
    }

    public PublisherRoleEnum getPublisherRole() {
        return publisherRole;
    }

    public int getCount() {
        return count;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getYueNum() {
        return yueNum;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Follow getFollow() {
        return follow;
    }
}
