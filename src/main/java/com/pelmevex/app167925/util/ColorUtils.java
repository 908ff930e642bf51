package com.pelmevex.app167925.util;

import android.graphics.Color;

/** Colour arithmetic. */
public class ColorUtils {
    /** The colour with its alpha multiplied by the factor (0 to 1). */
    public static int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
