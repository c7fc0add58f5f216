/*
 * Write-only holder for a comment on a sample: its seq, the text and an optional mentioned user.
 * Any field not set stays null.
 */
package love.yipai.yp.params;

public class CommentSampleParameter {

    private String seq;

    private String content;

    private String atUserId;

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }
}
