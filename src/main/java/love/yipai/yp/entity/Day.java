/*
 * Mutable calendar cell: a date split into year, month and day, plus the enable, order, first,
 * last and singleChosen flags, each with its own setter.
 */
package love.yipai.yp.entity;

import java.io.Serializable;

public class Day implements Serializable {

    private int year;

    private int month;

    /**
     * Boxed, but it starts at 0, so getDay returns 0 rather than null until set. setDay(null)
     * makes it null, and unboxing would then throw NullPointerException.
     */
    private Integer day = 0;

    private boolean enable;

    private boolean order;

    private boolean first;

    private boolean last;

    private boolean singleChosen;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    /**
     * enable has only a setter in this class.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isSingleChosen() {
        return singleChosen;
    }

    public void setSingleChosen(boolean singleChosen) {
        this.singleChosen = singleChosen;
    }
}
