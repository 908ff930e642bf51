package com.pelmevex.app167925.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;

/**
 * The floating entrance button of a column page: the column's answer names one (float_btn), or
 * none; the page's float container shows it or hides.
 */
public class FloatEntranceUtils {

    /** The entrance named in the column's answer, or null when it names none. */
    public static FloatEntrance parse(String floatBtn, Context context) {
        return StringUtils.isEmpty(floatBtn) ? null : new FloatEntrance();
    }

    public static void apply(FloatEntrance entrance, FrameLayout container) {
        if (container != null) {
            container.setVisibility(entrance == null ? View.GONE : View.VISIBLE);
        }
    }
}
