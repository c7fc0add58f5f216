/*
 * Read-only booked field order. It holds order and deal numbers, the field it is for, a state,
 * start and end dates, units, price, amount, turnover, a message and createDate. Nothing here
 * computes one number from another; every value is read as stored.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class FieldOrder implements Serializable {

    private String orderNo;

    private String dealNo;

    private String fieldId;

    private String fieldName;

    private String thumbnail;

    /**
     * Holds one of paid, confirmed, completed, cancelling or refunded, or null when not set.
     */
    private OrderStateEnum orderState;

    /**
     * These dates are strings here, while FieldPayRequest.dateStart and Offer's dates are longs,
     * so the forms can't be used in place of each other.
     */
    private String dateStart;

    private String dateEnd;

    private int units;

    private int price;

    private int amount;

    private int turnover;

    private String message;

    private long createDate;

    public String getOrderNo() {
        return orderNo;
    }

    public String getDealNo() {
        return dealNo;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public OrderStateEnum getOrderState() {
        return orderState;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public int getUnits() {
        return units;
    }

    public int getPrice() {
        return price;
    }

    public int getAmount() {
        return amount;
    }

    public int getTurnover() {
        return turnover;
    }

    public String getMessage() {
        return message;
    }

    public long getCreateDate() {
        return createDate;
    }

    public enum OrderStateEnum {
        paid,
        confirmed,
        completed,
        cancelling,
        refunded;
    }
}
