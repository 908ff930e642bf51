// Stand-in for AutoLayout's com.zhy.autolayout.utils.AutoUtils (the library is not served by the registry).
// AutoLayout scales sizes from a design screen to the device; the app's sizes are used as given, so both
// helpers leave the view as it is.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /** Would scale the view's size, margins, padding and text; sizes are kept as given. */
    public static void auto(View view) {
    }

    /** Would scale the view's width and height; sizes are kept as given. */
    public static void autoSize(View view) {
    }
}
