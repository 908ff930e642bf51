// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.util.TextFormater (the SDK is not served by the registry).
package com.hyphenate.util;

import java.util.Locale;

public class TextFormater {
    /** A byte count for display: "512B", "1.5KB", "2.0MB", "1.1GB". */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
