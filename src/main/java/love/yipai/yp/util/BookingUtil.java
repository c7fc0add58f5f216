/*
 * Date logic for venue booking and the shoot calendar. getAvailableDates walks a cloned calendar
 * forward one day at a time and filters by ISO weekday, and getMonthDays builds the grid cells for
 * one month. The Day helpers compare calendar days by turning them into midnight timestamps via
 * DateUtil.parseDay.
 */
package love.yipai.yp.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import love.yipai.yp.entity.Day;

/**
 * 预约日期工具（场地预约、约拍日历）
 */
public class BookingUtil {

    // 场地可预约的天数范围：从今天起
    private static final int BOOKING_DAYS = 30;

    /**
     * 从 start 当天起 BOOKING_DAYS 天里，提前至少 advanceDays 天、且星期在 daysOfWeek 中
     * （1 = 周一 … 7 = 周日）的日期
     */
    public static List<Date> getAvailableDates(Calendar start, List<Integer> daysOfWeek, int advanceDays) {
        List<Date> dates = new ArrayList<>();
        // The calendar is cloned so the caller's instance is not moved.
        Calendar calendar = (Calendar) start.clone();
        // 只留日期: 预订的时刻由调用方设定整点
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < BOOKING_DAYS; i++) {
            // i counts days from start, so advanceDays 2 skips the start day and the next day. A
            // null daysOfWeek yields an empty list.
            if (i >= advanceDays && daysOfWeek != null && daysOfWeek.contains(isoWeekday(calendar))) {
                dates.add(calendar.getTime());
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    private static int isoWeekday(Calendar calendar) {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting 1 gives Monday 1, and
        // Sunday's 0 becomes 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return day == 0 ? 7 : day;
    }

    /**
     * 日历一个月的格子：月初前按星期（周日起）补空串，之后是 "1" 到当月天数
     */
    public static List<String> getMonthDays(Calendar month) {
        Calendar calendar = (Calendar) month.clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        List<String> days = new ArrayList<>();
        // The grid starts on Sunday, so a month whose first day is a Wednesday (DAY_OF_WEEK 4)
        // gets 3 blank cells.
        for (int i = 1; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
            days.add("");
        }
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= count; i++) {
            days.add(String.valueOf(i));
        }
        return days;
    }

    /**
     * 两天之间相差的天数（不分先后）
     */
    public static int daysBetween(Day first, Day second) {
        long diff = Math.abs(DateUtil.parseDay(second) - DateUtil.parseDay(first));
        // Rounding rather than truncating absorbs days of 23 or 25 hours when clocks shift.
        return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
    }

    public static boolean isToday(Day day) {
        return DateUtil.isSameDay(DateUtil.parseDay(day), System.currentTimeMillis());
    }

    /**
     * 早于今天
     */
    public static boolean isPastDay(Day day) {
        // Both sides are midnights, so a day only counts as past from the next day on, not later
        // the same day.
        return DateUtil.parseDay(day) < DateUtil.parseDay(today());
    }

    private static Day today() {
        Calendar calendar = Calendar.getInstance();
        Day day = new Day();
        day.setYear(calendar.get(Calendar.YEAR));
        // Calendar months are 0-based while Day holds 1 to 12; parseDay converts back.
        day.setMonth(calendar.get(Calendar.MONTH) + 1);
        day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return day;
    }
}
