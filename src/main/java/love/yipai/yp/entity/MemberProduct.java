/*
 * Read-only membership product with an id, a month count and a price; the ints default to 0.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class MemberProduct implements Serializable {

    private String id;

    private int months;

    private int price;

    public String getId() {
        return id;
    }

    public int getMonths() {
        return months;
    }

    public int getPrice() {
        return price;
    }
}
