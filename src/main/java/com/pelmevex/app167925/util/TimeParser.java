/*
 * Reads the three fields from fixed character positions, sums them and logs the total.
 */
package com.pelmevex.app167925.util;

public class TimeParser {
    // Converts a time written as HH:MM:SS.ss into seconds.
    public static double parseTimeToSeconds(String time) {
        // "01:02:03.50" gives 3.5 + 2×60 + 1×3600 = 3723.5; input shorter than 11 characters
        // throws.
        String seconds = time.substring(6, 11);
        String minutes = time.substring(3, 5);
        String hours = time.substring(0, 2);
        double totalSeconds = Double.parseDouble(seconds) + (Double.parseDouble(minutes) * 60.0d) + (Double.parseDouble(hours) * 3600.0d);
        LogUtil.log("ss===>" + totalSeconds);
        return totalSeconds;
    }
}
