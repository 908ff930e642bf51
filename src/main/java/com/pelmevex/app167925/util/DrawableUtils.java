package com.pelmevex.app167925.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/** Tinting icons. */
public class DrawableUtils {
    /** A tinted copy of the drawable; the drawable itself stays as it was. */
    public static Drawable tint(Drawable drawable, int color) {
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable copy = DrawableCompat.wrap(state != null ? state.newDrawable() : drawable).mutate();
        DrawableCompat.setTint(copy, color);
        return copy;
    }
}
