/*
 * Formats the current time and measures whole hours between two stored times. Both directions use
 * the same pattern, so only strings made by getCurrentTime parse back.
 */
package com.elmelix.gushi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：当前时间的文本形式和两个时间之间相差的小时数
 */
public class DateTimeUtil {

    /**
     * Shared by getCurrentTime and getGapCountHour; changing it makes older saved strings
     * unreadable.
     */
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final String PATTERN_YMD = "yyyy-MM-dd";

    /**
     * 当前时间，如 2021-03-05 14:08:00
     */
    public static String getCurrentTime() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(PATTERN_TIME, Locale.getDefault()).format(new Date());
    }

    /**
     * 当前日期，如 2021-03-05
     */
    public static String getCurrentTime_ymd() {
        return new SimpleDateFormat(PATTERN_YMD, Locale.getDefault()).format(new Date());
    }

    /**
     * 两个 getCurrentTime() 格式的时间相差的整小时数。
     * 从未保存过的时间（空串）读不出来，算作很久以前，所以返回最大值。
     */
    public static int getGapCountHour(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_TIME, Locale.getDefault());
        try {
            long start = format.parse(startTime).getTime();
            long end = format.parse(endTime).getTime();
            // Integer division drops the remainder. For example, 10:00:00 to 12:59:59 gives 2, and
            // an end before the start gives a negative count.
            return (int) ((end - start) / (60 * 60 * 1000));
        } catch (ParseException e) {
            return Integer.MAX_VALUE;
        }
    }
}
