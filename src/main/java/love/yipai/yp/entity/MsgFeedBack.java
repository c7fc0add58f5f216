/*
 * Write-only message feedback: msgId and action have setters but no getters here.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class MsgFeedBack implements Serializable {

    private String msgId;

    private String action;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
