/*
 * Write-only holder for a report on a message: the report type, the msgid and the message type.
 */
package love.yipai.yp.params;

public class ReportParameter {

    private String type;

    private String msgid;

    /**
     * Integer rather than int, so it stays null when never set instead of becoming 0.
     */
    private Integer msgType;

    public void setType(String type) {
        this.type = type;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }
}
