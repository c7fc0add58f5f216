/*
 * Pairs a RecentContact from the NIM SDK with a boolean selection flag.
 */
package love.yipai.yp.entity;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

public class Friend implements Serializable {

    private RecentContact recent;

    /**
     * Starts as false and changes only through setSelect.
     */
    private boolean select;

    public RecentContact getRecent() {
        return recent;
    }

    public void setRecent(RecentContact recent) {
        this.recent = recent;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
