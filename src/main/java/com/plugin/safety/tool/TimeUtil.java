package com.plugin.safety.tool;

import java.util.Date;

public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    /**
     * How long ago the date was, in whole units: "刚刚" under a minute, then minutes, hours, days,
     * months and years, e.g. "3小时前".
     */
    public static String getTimeFormatText(Date date) {
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago >= YEAR) {
            return ago / YEAR + "年前";
        }
        if (ago >= MONTH) {
            return ago / MONTH + "个月前";
        }
        if (ago >= DAY) {
            return ago / DAY + "天前";
        }
        if (ago >= HOUR) {
            return ago / HOUR + "小时前";
        }
        if (ago >= MINUTE) {
            return ago / MINUTE + "分钟前";
        }
        return "刚刚";
    }
}
