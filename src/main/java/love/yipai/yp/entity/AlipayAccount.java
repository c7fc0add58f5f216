/*
 * Serializable holder for an Alipay account: the account identifier, the holder's real name and a
 * deleted flag.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class AlipayAccount implements Serializable {

    private String alipayAccount;

    private String realname;

    /**
     * Starts as false, so a newly constructed account reads as not deleted until setDeleted(true)
     * is called.
     */
    private boolean deleted = false;

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
