/*
 * Switches a window's status bar between a transparent bar, a light bar with dark icons, and back
 * again, trying vendor hooks before the stock API 23 flags. Meizu is reached by reflecting on
 * hidden WindowManager.LayoutParams fields, and MIUI by a getprop version check followed by
 * reflection on Window.setExtraFlags. A hook returns false when its fields or classes are missing,
 * which is how callers fall through to the next option. The light-mode methods stop at the first
 * option that reports success.
 */
package com.pelmevex.app167925.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.wedgit.StatusBarTintHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarTransparent(Activity activity) {
        // On API 21+ FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added. Without both,
        // setStatusBarColor has no effect. 1280 lets content draw under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Before Lollipop there is no settable bar color, so the bar is only made translucent;
            // setFlags with equal value and mask sets just this bit.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    // Returns 1 for MIUI, 2 for Meizu, 3 for Android 6.0 and later, 0 otherwise.
    public static int setStatusBarLightModeCode(Activity activity) {
        // Below KitKat nothing is changed and 0 is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        // MIUI is tried before Meizu here, whereas setStatusBarLightMode and
        // clearStatusBarLightMode try Meizu first; whichever vendor call returns true ends the
        // method.
        if (setMiuiStatusBarDarkIcon(activity.getWindow(), true)) {
            return 1;
        }
        if (setMeizuStatusBarDarkIcon(activity.getWindow(), true)) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.getDecorView().setSystemUiVisibility(9216);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // As an ARGB int, -1 is 0xFFFFFFFF, an opaque white bar, unlike the transparent 0 that
            // setStatusBarLightMode uses with the same visibility value.
            window.setStatusBarColor(-1);
            return 3;
        }
        // On API 21 and 22 the stock flags offer no dark icons, so the bar is painted black and 0
        // is still returned, telling the caller light mode was not applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // KitKat has no setStatusBarColor, so the black color is handed to StatusBarTintHelper
            // together with the translucent flag.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarTintHelper statusBarTintHelper = new StatusBarTintHelper(activity);
            statusBarTintHelper.setStatusBarTintColor(activity.getResources().getColor(R.color.black));
            statusBarTintHelper.setStatusBarTintEnabled(true);
        }
        return 0;
    }

    public static boolean clearStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        // Each vendor hook is called with dark false so it clears its own dark-icon flag; a true
        // from either one ends the call.
        if (setMeizuStatusBarDarkIcon(activity.getWindow(), false)) {
            return true;
        }
        if (setMiuiStatusBarDarkIcon(activity.getWindow(), false)) {
            return true;
        }
        // API 21 and 22 without a vendor hook report false and leave the window as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // LAYOUT_FULLSCREEN alone keeps the full-screen layout but drops the light-status-bar bit.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(0);
        return true;
    }

    public static boolean setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        if (setMeizuStatusBarDarkIcon(activity.getWindow(), true)) {
            return true;
        }
        if (setMiuiStatusBarDarkIcon(activity.getWindow(), true)) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Same visibility value and window flags as the API 23 branch of
        // setStatusBarLightModeCode, but the bar is left transparent instead of white.
        activity.getWindow().getDecorView().setSystemUiVisibility(9216);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(0);
        return true;
    }

    /**
     * Returns false for a null window or when the Meizu fields are absent, in which case
     * getDeclaredField throws and the exception is swallowed.
     */
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams attributes = window.getAttributes();
                Field darkIconFlagField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkIconFlagField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                // The flag is a static constant, so it is read with a null target, while
                // meizuFlags is read from this window's own params.
                int darkIconFlag = darkIconFlagField.getInt(null);
                int meizuFlags = meizuFlagsField.getInt(attributes);
                // Only the dark-icon bit changes: with meizuFlags 0b0100 and a flag bit 0b0001,
                // dark yields 0b0101, and clearing from 0b0101 gives 0b0100 again.
                meizuFlagsField.setInt(attributes, dark ? meizuFlags | darkIconFlag : meizuFlags & (~darkIconFlag));
                // The edited params are handed back with setAttributes so the window applies them.
                window.setAttributes(attributes);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean setMiuiStatusBarDarkIcon(Window window, boolean dark) {
        if (window != null) {
            // MIUI V9 is handled through the system UI visibility flags
            if ("V9".equals(getSystemProperty("ro.miui.ui.version.name"))) {
                if (dark) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        window.getDecorView().setSystemUiVisibility(9216);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.setStatusBarColor(0);
                    }
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(1280);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0);
                }
                return true;
            }
            Class windowClass = window.getClass();
            try {
                Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
                Method setExtraFlags = windowClass.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // Dark passes the flag as both arguments and light passes 0 with the flag, so
                    // the same bit is switched on or off; a missing class, field or method throws
                    // and ends in false.
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                    return true;
                }
                setExtraFlags.invoke(window, 0, darkModeFlag);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Runs getprop for the key and returns the first output line, or null when the command cannot
     * be started or read, or prints nothing.
     */
    public static String getSystemProperty(String key) {
        BufferedReader bufferedReader = null;
        String line;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = bufferedReader.readLine();
            bufferedReader.close();
        } catch (IOException e) {
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    LogUtil.logError("Exception while closing InputStream " + e);
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }

    /** The status bar's height in pixels. */
    public static int getStatusBarHeight(Activity activity) {
        return ResourceUtils.getStatusBarHeight(activity);
    }
}
