/*
 * Produces a tinted, separately mutable wrapper of a drawable, bounded to the source drawable's
 * intrinsic size.
 */
package com.pelmevex.app167925.util;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintUtil {
    // Tints a mutated copy so the original drawable keeps its color.
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // With no constant state there is nothing to copy, so the given drawable itself is wrapped
        // and mutated.
        Drawable wrapped = DrawableCompat.wrap(constantState == null ? drawable : constantState.newDrawable()).mutate();
        wrapped.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
