/*
 * Formats today's date and compares two dates, all as yyyy-MM-dd strings, so a date can be checked
 * against a range by calling isBiggerEqal on the start and isSmallEqual on the end. Each method
 * builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.briribex.videosdk.licence;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {

    /**
     * 获取当前日期
     *
     * @return 格式为 yyyy-MM-dd 的当前日期
     */
    public static String getTime() {
        SimpleDateFormat formatter;
        try {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // The calendar holds the current moment, and only its day part reaches the string.
            calendar.setTimeInMillis(System.currentTimeMillis());
            return formatter.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get null rather than a date string when formatting fails.
            return null;
        }
    }

    /**
     *  判断日期，日期1 大于或等于 日期2
     * @param tiem1 日期1
     * @param tiem2 日期2
     */
    public static boolean isBiggerEqal(String tiem1, String tiem2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date day1 = null;
        Date day2 = null;
        try {
            day1 = sdf.parse(tiem1);
            day2 = sdf.parse(tiem2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A string that does not parse leaves its Date null after the catch, so this comparison
        // then throws NullPointerException instead of returning.
        if (day1.getTime() >= day2.getTime()) {
            return true;
        }
        return false;
    }


    /**
     * 判断日期，日期 1小于或等于 日期2
     * @param time1 日期1
     * @param time2 日期2
     */
    public static boolean isSmallEqual(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date day1 = null;
        Date day2 = null;
        try {
            day1 = sdf.parse(time1);
            day2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Equal dates return true here and in isBiggerEqal, so a range whose start and end are the
        // same day contains that day.
        if (day1.getTime() <= day2.getTime()) {
            return true;
        }
        return false;
    }
}
