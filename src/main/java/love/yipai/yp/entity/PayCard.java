/*
 * Read-only pair of a bank and a card number, both plain strings without formatting.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class PayCard implements Serializable {

    private String bank;

    private String cardNo;

    public String getBank() {
        return bank;
    }

    public String getCardNo() {
        return cardNo;
    }
}
