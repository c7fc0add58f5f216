/*
 * Write-only holder for a demand comment: the demand and its owner, the text, and the reply target
 * user and parent comment. It has setters only, and any field not set stays null.
 */
package love.yipai.yp.params;

public class CommentParameter {

    private String ypDemandId;

    private String ypDemandUserId;

    private String content;

    private String replyToUserId;

    private String parentId;

    public void setYpDemandId(String ypDemandId) {
        this.ypDemandId = ypDemandId;
    }

    public void setYpDemandUserId(String ypDemandUserId) {
        this.ypDemandUserId = ypDemandUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyToUserId(String replyToUserId) {
        this.replyToUserId = replyToUserId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
