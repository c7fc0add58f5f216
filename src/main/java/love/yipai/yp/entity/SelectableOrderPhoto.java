/*
 * An order photo with its creation time, whether it is checked and when. flag is the only field
 * with a setter, so it is the only state a caller can change here. checked is read through
 * getChecked, not an is-prefixed getter.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class SelectableOrderPhoto implements Serializable {

    private PhotoInfo photo;

    private long createDate;

    private boolean checked;

    private long checkedDate;

    private boolean flag;

    public PhotoInfo getPhoto() {
        return photo;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getCheckedDate() {
        return checkedDate;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getChecked() {
        return checked;
    }
}
