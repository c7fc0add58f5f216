/*
 * A sub order with its number, deal number and int turnover. createDate is a String here, unlike
 * ProductOrder's long, so it must be parsed before any numeric comparison.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class SubOrder implements Serializable {

    private String subOrderNo;

    private String dealNo;

    private int turnover;

    private String createDate;

    public String getSubOrderNo() {
        return subOrderNo;
    }

    public String getDealNo() {
        return dealNo;
    }

    public int getTurnover() {
        return turnover;
    }

    public String getCreateDate() {
        return createDate;
    }
}
