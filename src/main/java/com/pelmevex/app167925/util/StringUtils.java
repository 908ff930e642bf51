package com.pelmevex.app167925.util;

import java.util.regex.Pattern;

/** Checks on texts typed by the user or sent by the server. */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern URL = Pattern.compile("^(https?://)?[\\w-]+(\\.[\\w-]+)+(:\\d+)?(/\\S*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern USERNAME = Pattern.compile("^[\\w\\u4e00-\\u9fa5]{2,16}$");

    /** True for null, "" and the texts "null" that string concatenation makes of null. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean isBlank(String str) {
        return isEmpty(str) || str.trim().length() == 0;
    }

    public static boolean isEmail(String str) {
        return !isEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }

    public static boolean isUrl(String str) {
        return !isEmpty(str) && URL.matcher(str.trim()).matches();
    }

    public static boolean isValidUrl(String str) {
        return !isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("file://"));
    }

    /** Whether the text, read as a number, is greater than max; non-numbers are not. */
    public static boolean isGreater(String value, String max) {
        try {
            return Double.parseDouble(value.trim()) > Double.parseDouble(max.trim());
        } catch (Exception e) {
            return false;
        }
    }

    /** Passwords are 6 to 20 characters. */
    public static boolean isPasswordLengthValid(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    public static boolean checkPasswordLength(String password) {
        return isPasswordLengthValid(password);
    }

    /** 6 to 20 characters, without spaces. */
    public static boolean isValidPassword(String password) {
        return isPasswordLengthValid(password) && !password.contains(" ");
    }

    /** 2 to 16 letters, digits, underscores or Chinese characters. */
    public static boolean isValidUsername(String username) {
        return username != null && USERNAME.matcher(username).matches();
    }

    public static boolean isValidName(String username) {
        return isValidUsername(username);
    }
}
