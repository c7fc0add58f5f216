/*
 * Date formatting over millisecond timestamps. Every string goes through format, which builds a
 * fresh SimpleDateFormat with Locale.CHINA in the device's default time zone. Day checks compare
 * formatted yyyy-MM-dd strings, and parseDay turns a calendar Day into a midnight timestamp for
 * BookingUtil.
 */
package love.yipai.yp.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import love.yipai.yp.entity.Day;

/**
 * 日期格式化（时间均为毫秒时间戳）
 */
public class DateUtil {

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static String format(String pattern, long time) {
        // A new formatter per call means no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 2017年07月13日
     */
    public static String formatChineseDate(long time) {
        return format("yyyy年MM月dd日", time);
    }

    /**
     * 2017-07-13
     */
    public static String formatDateDash(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 2017.07.13
     */
    public static String formatDateDot(long time) {
        return format("yyyy.MM.dd", time);
    }

    /**
     * 2017-07-13 14:25
     */
    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 时间戳字符串（毫秒）→ 2017-07-13 14:25
     */
    public static String formatFullDateTime(String time) {
        // Non-numeric text throws NumberFormatException.
        return formatDateTime(Long.parseLong(time));
    }

    /**
     * 07月13日
     */
    public static String formatMonthDay(long time) {
        return format("MM月dd日", time);
    }

    /**
     * 2017.07.13-2017.07.20；没有结束日（0）时只有开始日：2017.07.13
     */
    public static String formatDateRange(long start, long end) {
        // An end of 0 marks an open end date.
        return end == 0 ? formatDateDot(start) : formatDateDot(start) + "-" + formatDateDot(end);
    }

    /**
     * 今天到 end：2017.07.13-2018.07.13
     */
    public static String formatRangeFromToday(long end) {
        return formatDateRange(System.currentTimeMillis(), end);
    }

    /**
     * 时间戳字符串（毫秒）→ 07月13日 14:00-16:00
     */
    public static String formatTimeRange(String start, String end) {
        long from = Long.parseLong(start);
        // Month and day come from start only; end contributes just its hour and minute.
        return formatMonthDay(from) + " " + format("HH:mm", from) + "-" + format("HH:mm", Long.parseLong(end));
    }

    /**
     * 整点 → 09:00-18:00
     */
    public static String formatHourRange(int startHour, int endHour) {
        // Example: 9 and 18 give "09:00-18:00".
        return String.format(Locale.CHINA, "%02d:00-%02d:00", startHour, endHour);
    }

    /**
     * 星期（1 = 周一 … 7 = 周日）→ 周一、周三、周五
     */
    public static String formatWeekdays(List<Integer> days) {
        StringBuilder sb = new StringBuilder();
        for (Integer day : days) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            // day % 7 maps 7 (Sunday) to index 0, so [1, 3, 7] gives "周一、周三、周日".
            sb.append(WEEKDAYS[day % 7]);
        }
        return sb.toString();
    }

    /**
     * 周一
     */
    public static String getWeekdayShortName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes WEEKDAYS directly.
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天的日期：2017-07-13
     */
    public static String getTodayString() {
        return formatDateDash(System.currentTimeMillis());
    }

    /**
     * 今天、昨天，今年内为 07月13日，更早为 2016年07月13日
     */
    public static String formatDateSmart(long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now)) {
            return "今天";
        }
        // "Yesterday" is the calendar day that contains the moment 24 hours ago.
        if (isSameDay(time, now - 24 * 60 * 60 * 1000L)) {
            return "昨天";
        }
        if (format("yyyy", time).equals(format("yyyy", now))) {
            return formatMonthDay(time);
        }
        return formatChineseDate(time);
    }

    public static boolean isSameDay(long time1, long time2) {
        // Two times match when they fall on the same calendar date in the default time zone,
        // whatever the time of day.
        return formatDateDash(time1).equals(formatDateDash(time2));
    }

    /**
     * 日历中的一天 → 当天 0 点的时间戳（空格子的 day 视为 0）
     */
    public static long parseDay(Day day) {
        Integer d = day.getDay();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond, so the result is midnight.
        calendar.clear();
        // Calendar is lenient by default, so day 0 resolves to the last day of the previous month.
        calendar.set(day.getYear(), day.getMonth() - 1, d == null ? 0 : d);
        return calendar.getTimeInMillis();
    }
}
