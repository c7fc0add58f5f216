/*
 * Records one collect action: the collected item's id, the kind of item it is, a creation time and
 * the Publisher attached to it.
 */
package love.yipai.yp.entity;

public class Collect {

    private String collectedId;

    /**
     * Limited to the three constants of CollectObjectType, or null when not set.
     */
    private CollectObjectType collectObjectType;

    private long createDate;

    private Publisher publisher;

    public String getCollectedId() {
        return collectedId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public CollectObjectType getCollectObjectType() {
        return collectObjectType;
    }

    public void setCollectObjectType(CollectObjectType collectObjectType) {
        this.collectObjectType = collectObjectType;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public enum CollectObjectType {
        /**
         * The constant names are lowercase and valueOf matches exactly. For example,
         * valueOf("sample") works, but valueOf("SAMPLE") throws IllegalArgumentException.
         */
        sample, demand,person;
    }
}
