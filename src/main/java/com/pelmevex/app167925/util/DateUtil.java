package com.pelmevex.app167925.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the app shows and stores them. */
public class DateUtil {
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** Whether the "yyyy-MM-dd" date is today. */
    public static boolean isToday(String date) {
        return getCurrentDate("yyyy-MM-dd").equals(date);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The given number of days, the time after which a saved log-in expires. */
    public static int getExpireDays(int days) {
        return days;
    }

    public static long toDays(long millis) {
        return millis / DAY_MILLIS;
    }

    /** Epoch seconds (as text) in the pattern. */
    public static String formatTimestamp(String seconds, String pattern) {
        try {
            return format(Long.parseLong(seconds.trim()) * 1000, pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** Epoch seconds (as text) as "yyyy-MM-dd". */
    public static String formatDate(String seconds) {
        return formatTimestamp(seconds, "yyyy-MM-dd");
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour up. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The day of the month of the time in milliseconds, two digits. */
    public static String formatDay(long millis) {
        return format(millis, "dd");
    }

    /** The month of the time in milliseconds, as "M月". */
    public static String formatMonth(long millis) {
        return format(millis, "M") + "月";
    }

    /** A "yyyy-MM-dd" date as epoch seconds, as text; "0" for anything else. */
    public static String toTimeValue(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
            return String.valueOf(parsed.getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** The star sign of a "yyyy-MM-dd" birthday; "" when it can't be read. */
    public static String getConstellation(String birthday) {
        try {
            String[] parts = birthday.trim().split("-");
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2].substring(0, Math.min(2, parts[2].length())));
            return day < SIGN_START_DAY[month - 1] ? SIGNS[month - 1] : SIGNS[month];
        } catch (Exception e) {
            return "";
        }
    }

    /** The first line of an entry in the error log: the time it was written. */
    public static String getLogHeader() {
        return "---- " + getCurrentTime() + " ----";
    }
}
