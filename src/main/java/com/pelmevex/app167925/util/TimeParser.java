package com.pelmevex.app167925.util;

public class TimeParser {
    // Converts a time written as HH:MM:SS.ss into seconds.
    public static double parseTimeToSeconds(String str) {
        String substring = str.substring(6, 11);
        String substring2 = str.substring(3, 5);
        String substring3 = str.substring(0, 2);
        double parseDouble = Double.parseDouble(substring) + (Double.parseDouble(substring2) * 60.0d) + (Double.parseDouble(substring3) * 3600.0d);
        LogUtil.log("ss===>" + parseDouble);
        return parseDouble;
    }
}
