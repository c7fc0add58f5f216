/*
 * Tests BookingUtil's date helpers on fixed calendar dates, so most results do not depend on the
 * day the tests run. Only the today/yesterday case is built from the current clock. available()
 * runs getAvailableDates from a fixed Monday, checks that each result has no minutes, seconds or
 * milliseconds, and reduces it to MM-dd. month() and day() build the inputs for getMonthDays and
 * the Day-based checks.
 */
package love.yipai.yp.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import love.yipai.yp.entity.Day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The booking form's days (FieldOrderCreateActivity) and the invitation calendar's month grid, range limit and
 * past days (CalendarAdapter, DayAdapter).
 */
public class BookingUtilTest {

    /** Monday 2017-07-10: the 30 days to Tuesday 2017-08-08 hold four weekends. */
    private static List<String> available(List<Integer> daysOfWeek, int advanceDays) {
        Calendar monday = Calendar.getInstance();
        // clear() zeroes the milliseconds and every other field not set below. The start time of
        // 09:30:15 is deliberately not midnight, so the check on each result proves that
        // getAvailableDates truncates the time.
        monday.clear();
        monday.set(2017, Calendar.JULY, 10, 9, 30, 15);
        List<String> days = new ArrayList<>();
        for (Date date : BookingUtil.getAvailableDates(monday, daysOfWeek, advanceDays)) {
            // the form sets the hour: the minutes, seconds and milliseconds are cleared
            assertEquals("00:00.000", new SimpleDateFormat("mm:ss.SSS", Locale.CHINA).format(date));
            days.add(new SimpleDateFormat("MM-dd", Locale.CHINA).format(date));
        }
        return days;
    }

    @Test
    public void availableDatesKeepToTheWeekdaysTheAdvanceAndThirtyDays() {
        // 6 = Saturday, 7 = Sunday; 5 days ahead reaches Saturday the 15th, 6 days only Sunday the 16th
        assertEquals(Arrays.asList("07-15", "07-16", "07-22", "07-23", "07-29", "07-30", "08-05", "08-06"),
                available(Arrays.asList(6, 7), 5));
        // Raising the advance from 5 to 6 days drops Saturday the 15th, so Sunday the 16th comes
        // first.
        assertEquals("07-16", available(Arrays.asList(6, 7), 6).get(0));
        // every day: today first, the 30th day (08-08) last
        List<String> all = available(Arrays.asList(1, 2, 3, 4, 5, 6, 7), 0);
        // The window counts today as day one: July 10 to 31 is 22 days, plus August 1 to 8 makes
        // 30.
        assertEquals(30, all.size());
        assertEquals("07-10", all.get(0));
        assertEquals("08-08", all.get(29));
        // A null weekday list yields an empty list rather than an exception.
        assertTrue(available(null, 0).isEmpty());
    }

    @Test
    public void monthGridStartsOnSundayWithBlanks() {
        // July 2017 begins on a Saturday, January 2017 on a Sunday, February 2016 (29 days) on a Monday
        List<String> july = BookingUtil.getMonthDays(month(2017, Calendar.JULY));
        // The grid starts on Sunday at index 0. July 1, 2017 is a Saturday, so indexes 0 to 5 are
        // empty strings and "1" sits at index 6, giving 6 + 31 = 37 entries.
        assertEquals(6 + 31, july.size());
        assertEquals("", july.get(5));
        assertEquals("1", july.get(6));
        // January 1, 2017 is a Sunday, so the month needs no blank cell.
        assertEquals("1", BookingUtil.getMonthDays(month(2017, Calendar.JANUARY)).get(0));
        List<String> february = BookingUtil.getMonthDays(month(2016, Calendar.FEBRUARY));
        assertEquals(1 + 29, february.size());
        // February 2016 has one blank cell before Monday the 1st, so its last day, 29, lands at
        // index 29.
        assertEquals("29", february.get(29));
    }

    @Test
    public void calendarRangeAndPastDays() {
        // the calendar refuses ranges over 30 days, picked in either order, across a month or a year
        assertEquals(30, BookingUtil.daysBetween(day(2017, 8, 12), day(2017, 7, 13)));
        assertEquals(31, BookingUtil.daysBetween(day(2017, 7, 13), day(2017, 8, 13)));
        assertEquals(1, BookingUtil.daysBetween(day(2016, 12, 31), day(2017, 1, 1)));

        Calendar now = Calendar.getInstance();
        // Day takes a 1-based month, hence the + 1 on Calendar's 0-based field.
        Day today = day(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // Subtracting one day through Calendar rolls the month and year correctly on the 1st of a
        // month or of January.
        now.add(Calendar.DAY_OF_MONTH, -1);
        Day yesterday = day(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        assertTrue(BookingUtil.isToday(today));
        assertFalse(BookingUtil.isToday(yesterday));
        assertFalse("today can be picked", BookingUtil.isPastDay(today));
        assertTrue(BookingUtil.isPastDay(yesterday));
    }

    /**
     * Returns the 17th of the month so getMonthDays must find the first day itself. The month
     * argument is Calendar's 0-based constant.
     */
    private static Calendar month(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 17);
        return calendar;
    }

    private static Day day(int year, int month, int dayOfMonth) {
        Day day = new Day();
        day.setYear(year);
        day.setMonth(month);
        day.setDay(dayOfMonth);
        return day;
    }
}
