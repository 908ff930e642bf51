/*
 * Input filter for amounts that caps integer digits at maxLength and fractional digits at
 * maxDecimalDigits (two by default). It returns null to accept an edit and an empty string to
 * reject it.
 */
package com.pelmevex.app167925.wedgit.EditText;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤器
 */
public class DecimalInputFilter implements InputFilter {
    private int maxLength;
    private int maxDecimalDigits;

    /**
     * 配置最大整数位过滤器
     *
     * @param maxLength 最大整数位
     */
    public DecimalInputFilter(int maxLength) {
        this(maxLength, 2);
    }

    /**
     * 配置支持小数点过滤器
     *
     * @param maxLength         最大整数位
     * @param maxDecimalDigits 最大小数位
     */
    public DecimalInputFilter(int maxLength, int maxDecimalDigits) {
        this.maxLength = maxLength;
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A point typed into empty text is rewritten as "0.".
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }

        String dStr = dest.toString();
        if (dStr.indexOf(".") == -1) {
            if (dest.length() >= maxLength && !source.equals(".")) {
                return "";
            }
            return null;
        }

        // Rejects a second point unless the replaced range holds the existing one.
        if (source.toString().contains(".")
                && (dStr.substring(0, dstart) + dStr.substring(dend)).contains(".")) {
            return "";
        }

        String[] s = dStr.split("\\.");
        if (s.length > 1) {
            String decimal = s[1];
            String integer = s[0];
            // An edit past the integer part counts toward the decimals; otherwise it counts toward
            // the integer digits.
            if (dstart > s[0].length()) {
                if (decimal.length() == maxDecimalDigits) {
                    return "";
                }
            } else {
                if (integer.length() >= maxLength) {
                    return "";
                }
            }
        } else {
            // Text ending in a point splits into one part, e.g. "12." gives ["12"], so typing
            // after the point (dstart 3 > 2) is accepted.
            if (dstart > s[0].length()) {
                return null;
            }
            if (s[0].length() >= maxLength) {
                return "";
            }
        }
        return null;
    }
}
