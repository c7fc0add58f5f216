/*
 * Mutable request for paying for a field booking. Each value has its own setter, and there are no
 * checks between them.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class FieldPayRequest implements Serializable {

    /**
     * Has only a setter, so nothing here reads it back.
     */
    private String id;

    /**
     * A long, unlike FieldOrder's string dateStart.
     */
    private long dateStart;

    private int duration;

    /**
     * No link between units, price, amount and turnover is computed here. Whatever the caller sets
     * is stored as is.
     */
    private int units;

    private int price;

    private int amount;

    private int turnover;

    private String message;

    public void setId(String id) {
        this.id = id;
    }

    public long getDateStart() {
        return dateStart;
    }

    public void setDateStart(long dateStart) {
        this.dateStart = dateStart;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getUnits() {
        return units;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getTurnover() {
        return turnover;
    }

    public void setTurnover(int turnover) {
        this.turnover = turnover;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
