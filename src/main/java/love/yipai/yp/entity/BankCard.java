/*
 * Mutable holder for a bank card: holder name, card number, bank name and bank of deposit. All
 * four are plain strings with getters and setters and no validation or formatting, so card numbers
 * are kept exactly as given.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class BankCard implements Serializable {

    private String cardHolder;

    private String cardNo;

    private String bankName;

    private String bankOfDeposit;

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankOfDeposit() {
        return bankOfDeposit;
    }

    public void setBankOfDeposit(String bankOfDeposit) {
        this.bankOfDeposit = bankOfDeposit;
    }
}
