/*
 * Vip advertisement words with a long updateDate. Both are read-only here.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class VipAd implements Serializable {

    private String words;

    private long updateDate;

    public String getWords() {
        return words;
    }

    public long getUpdateDate() {
        return updateDate;
    }
}
