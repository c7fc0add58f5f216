/*
 * Mutable payment request with an order number, price, count, amount, subject, body and message.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class PaymentRequest implements Serializable {

    private String orderNo;

    private int price;

    /**
     * price, count and amount are set separately, and nothing here checks that amount equals price
     * times count.
     */
    private int count;

    private int amount;

    private String subject;

    private String body;

    private String message;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * subject, body and message have setters only, so no getter reads them back here.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
