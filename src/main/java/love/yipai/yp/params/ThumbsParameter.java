/*
 * Describes one collect or like action by its target object's id and type, the user who receives
 * it and an action code, each stored as given without checks.
 */
package love.yipai.yp.params;

public class ThumbsParameter {
    private String collectedId;//被收藏或点赞对象的ID
    private String receiveUserId;//接收方用户ID
    private String collectObjectType;//收藏或点赞对象类型
    /**
     * This is a boxed Integer, so it stays null until set, and unboxing it into an int without a
     * null check throws a NullPointerException.
     */
    private Integer collectActionType;//动作类型

    public String getCollectedId() {
        return collectedId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public String getCollectObjectType() {
        return collectObjectType;
    }

    public void setCollectObjectType(String collectObjectType) {
        this.collectObjectType = collectObjectType;
    }

    public Integer getCollectActionType() {
        return collectActionType;
    }

    public void setCollectActionType(Integer collectActionType) {
        this.collectActionType = collectActionType;
    }
}
