/*
 * Lays a window's content out under a transparent status bar. It takes an Activity, a Dialog or a
 * bare Window, and the first two delegate to the Window form; a null dialog gives a null window,
 * which returns early.
 */
package com.pelmevex.app167925.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Full-screen content under a transparent status bar (see StatusBarUtil). */
public class StatusBarUtils extends StatusBarUtil {

    public static void setTranslucent(Window window) {
        if (window == null) {
            return;
        }
        // setStatusBarColor takes effect only with the system-bar-backgrounds flag set and
        // translucent status cleared. The layout flags then let the content extend under the
        // transparent bar while keeping stable insets.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTranslucent(activity.getWindow());
    }

    public static void setTranslucent(Dialog dialog) {
        setTranslucent(dialog == null ? null : dialog.getWindow());
    }

    public static void setStatusBar(Activity activity) {
        setStatusBarTransparent(activity);
    }
}
