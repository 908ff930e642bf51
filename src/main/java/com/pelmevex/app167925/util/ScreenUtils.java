/*
 * Reads the display metrics of the context's resources and returns width first and height second,
 * in pixels, as a Pair.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/** The screen's size. */
public class ScreenUtils {
    /** Width and height in pixels. */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
