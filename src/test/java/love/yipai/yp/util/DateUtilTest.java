/*
 * Checks DateUtil's fixed formats against local times built by at(), and DateFormatter's relative
 * labels against the current clock. The relative labels change at midnight and at the new year.
 * The second test therefore derives from the same clock which label applies, instead of
 * hard-coding one that would fail on some days.
 */
package love.yipai.yp.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Dates as the screens show them: orders, venues, invitations and memberships (DateUtil), and the feeds' and
 * comments' "time ago" (DateFormatter).
 */
public class DateUtilTest {

    /**
     * One minute in milliseconds, used to offset timestamps in both tests.
     */
    private static final long MINUTE = 60 * 1000L;

    /**
     * The month is 1-based here and converted to Calendar's 0-based field. clear() zeroes the
     * seconds and milliseconds so the formats compare exactly.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void fixedFormats() {
        long thursday = at(2017, 7, 13, 14, 5);
        assertEquals("2017年07月13日", DateUtil.formatChineseDate(thursday));
        assertEquals("2017-07-13 14:05", DateUtil.formatFullDateTime(String.valueOf(thursday)));
        assertEquals("2017.07.13-2017.07.20", DateUtil.formatDateRange(thursday, at(2017, 7, 20, 9, 0)));
        // An end of 0 means the range has no end, so only the start date is printed.
        assertEquals("a single day has no end", "2017.07.13", DateUtil.formatDateRange(thursday, 0));
        // The end lies 120 minutes after 14:05, which prints as 16:05.
        assertEquals("07月13日 14:05-16:05",
                DateUtil.formatTimeRange(String.valueOf(thursday), String.valueOf(thursday + 120 * MINUTE)));
        assertEquals("09:00-18:00", DateUtil.formatHourRange(9, 18));
        // a venue's days are 1 = Monday ... 7 = Sunday
        assertEquals("周一、周三、周日", DateUtil.formatWeekdays(Arrays.asList(1, 3, 7)));
        // July 13, 2017 is a Thursday and July 16 a Sunday, the end of the Monday-first week.
        assertEquals("周四", DateUtil.getWeekdayShortName(new Date(thursday)));
        assertEquals("周日", DateUtil.getWeekdayShortName(new Date(at(2017, 7, 16, 0, 0))));
        // Same day means the same calendar date: midnight and 23:59 match, but one minute later is
        // the next day and does not.
        assertTrue(DateUtil.isSameDay(at(2017, 7, 13, 0, 0), at(2017, 7, 13, 23, 59)));
        assertFalse(DateUtil.isSameDay(at(2017, 7, 13, 23, 59), at(2017, 7, 14, 0, 0)));
    }

    @Test
    public void timeAgoAndDayHeadings() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", DateFormatter.format(now - 30 * 1000L, true));
        // Five minutes and one second shows as 5 minutes, so the count is rounded down. Below a
        // minute, the label is the one for "just now".
        assertEquals("5分钟前", DateFormatter.format(now - 5 * MINUTE - 1000L, true));
        // two and a half hours ago: earlier today, or yesterday shortly after midnight
        long earlier = now - 150 * MINUTE;
        // 150 minutes is shown as 2 hours, again rounded down, unless those minutes reach back
        // past midnight.
        assertEquals(DateUtil.isSameDay(earlier, now) ? "2小时前" : "昨天", DateFormatter.format(earlier, true));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Noon yesterday is safely yesterday at any time of day the test runs.
        day.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals("昨天", DateFormatter.format(day.getTimeInMillis(), true));
        assertEquals("昨天", DateUtil.formatDateSmart(day.getTimeInMillis()));
        // two days ago: the year is left out within this year
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Two days ago can fall in the previous year during early January. The expected pattern
        // keeps the year only in that case.
        boolean thisYear = day.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        assertEquals(new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(day.getTime()),
                DateFormatter.format(day.getTimeInMillis(), true));
        assertEquals(new SimpleDateFormat(thisYear ? "MM月dd日" : "yyyy年MM月dd日", Locale.CHINA).format(day.getTime()),
                DateUtil.formatDateSmart(day.getTimeInMillis()));
        // In an earlier year the full date is shown. With the second argument false, the time is
        // appended as well.
        assertEquals("2016-07-13", DateFormatter.format(at(2016, 7, 13, 14, 25), true));
        assertEquals("2016-07-13 14:25", DateFormatter.format(at(2016, 7, 13, 14, 25), false));
        // formatDateSmart labels the current day with the word for "today" rather than a date.
        assertEquals("今天", DateUtil.formatDateSmart(now));
        assertEquals("2016年07月13日", DateUtil.formatDateSmart(at(2016, 7, 13, 14, 25)));
    }
}
