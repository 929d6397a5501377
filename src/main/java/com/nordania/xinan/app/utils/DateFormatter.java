/*
 * Formats a millisecond timestamp as Chinese year-month-day-hour-minute-second text in the
 * device's default time zone.
 */
package com.nordania.xinan.app.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {

    /**
     * 将毫秒时间戳格式化为"yyyy年MM月dd日HH时mm分ss秒"
     * @param outTime
     * @return
     */
    public static String formatDateTime(Long outTime){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.getDefault());
        return sdf.format(outTime);
    }
}
