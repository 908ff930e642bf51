// Stand-in for the maker's skin library class com.qianfanyun.skinlibrary.helper.ConfigHelper (not served by any
// registry), written from the app's calls: the app's main (theme) colour.
package com.qianfanyun.skinlibrary.helper;

import android.content.Context;

public class ConfigHelper {
    /** Used when the app defines no colour resource named "color_main". */
    private static final int DEFAULT_COLOR_MAIN = 0xFF0FB0FF;

    public static int getColorMainInt(Context context) {
        int id = context.getResources().getIdentifier("color_main", "color", context.getPackageName());
        return id != 0 ? context.getResources().getColor(id) : DEFAULT_COLOR_MAIN;
    }

    /** The main colour as "#rrggbb". */
    public static String getColorMain(Context context) {
        return String.format("#%06X", getColorMainInt(context) & 0xFFFFFF);
    }
}
