/*
 * Mutable month of Day entries keyed by year and month. getDays and setDays pass the list
 * reference through, so edits to that list change this month's days.
 */
package love.yipai.yp.entity;

import java.io.Serializable;
import java.util.List;

public class CalendarMonth implements Serializable {

    private int year;

    private int month;

    private List<Day> days;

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

    public List<Day> getDays() {
        return days;
    }

    public void setDays(List<Day> days) {
        this.days = days;
    }
}
