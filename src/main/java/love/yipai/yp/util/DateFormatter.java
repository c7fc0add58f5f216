/*
 * Turns post timestamps into display text. It moves from relative wording to DateUtil's day checks
 * and then to absolute formats as the gap grows.
 */
package love.yipai.yp.util;

/**
 * 发布时间的显示
 */
public class DateFormatter {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * relative 为 true 时按离现在多久显示：刚刚、5分钟前、3小时前、昨天，更早的显示日期（今年内省略年份）；
     * 为 false 时显示 2017-07-13 14:25
     */
    public static String format(long time, boolean relative) {
        if (!relative) {
            return DateUtil.formatDateTime(time);
        }
        long diff = currentTime() - time;
        // A future time gives a negative diff, so it also shows as "刚刚".
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (DateUtil.isSameDay(time, currentTime())) {
            // Example: 150 minutes earlier today is 9,000,000 ms, and dividing by HOUR gives
            // "2小时前". A gap of an hour or more that crosses midnight goes on to the yesterday
            // check.
            return diff / HOUR + "小时前";
        }
        if (DateUtil.isSameDay(time, currentTime() - 24 * HOUR)) {
            return "昨天";
        }
        String pattern = DateUtil.format("yyyy", time).equals(DateUtil.format("yyyy", currentTime())) ? "MM-dd" : "yyyy-MM-dd";
        return DateUtil.format(pattern, time);
    }
}
