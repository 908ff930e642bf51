/*
 * Gives the allowed phone number lengths for a dialing prefix. getPhoneMaxLength is the single
 * source, and the other getters and checks call it.
 */
package com.pelmevex.app167925.util;

/**
 * Phone number lengths by country prefix: 11 digits for mainland China (+86), 8 for Hong Kong
 * and Macau, 9 for Taiwan, 4 to 15 elsewhere.
 */
public class MobileUtils {

    public static int getPhoneMaxLength(String prefix) {
        // A null prefix counts as 86, and "+" and surrounding spaces are removed, so "+852 "
        // becomes "852" and gives 8.
        String p = prefix == null ? "86" : prefix.replace("+", "").trim();
        switch (p) {
            case "":
            case "86":
                return 11;
            case "852":
            case "853":
                return 8;
            case "886":
                return 9;
            default:
                // 15 marks every unlisted prefix, and minLength depends on that value.
                return 15;
        }
    }

    private static int minLength(String prefix) {
        int max = getPhoneMaxLength(prefix);
        // Listed prefixes need exactly their length, so with 86 only 11 passes. For other
        // prefixes, such as "44", any length from 4 to 15 passes.
        return max == 15 ? 4 : max;
    }

    public static boolean isPhoneLengthValid(String prefix, int length) {
        return length >= minLength(prefix) && length <= getPhoneMaxLength(prefix);
    }

    public static int getMaxPhoneLength(String prefix) {
        return getPhoneMaxLength(prefix);
    }

    public static int getPhoneLength(String prefix) {
        return getPhoneMaxLength(prefix);
    }

    public static int getMobileLength(String prefix) {
        return getPhoneMaxLength(prefix);
    }

    public static boolean isMobileLengthValid(String prefix, int length) {
        return isPhoneLengthValid(prefix, length);
    }

    public static boolean checkPhoneLength(String prefix, int length) {
        return isPhoneLengthValid(prefix, length);
    }
}
