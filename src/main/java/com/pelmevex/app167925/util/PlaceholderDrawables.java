/*
 * Builds one solid-colour drawable for each placeholder colour resource when the class is first
 * loaded, and exposes that one array under three names. It also holds the tab title and tag
 * strings.
 */
package com.pelmevex.app167925.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;

/** The plain colours shown while images load, and the titles of the pai topic tabs. */
public class PlaceholderDrawables {
    public static final int[] backgroundResIds = {R.color.placeholder_1, R.color.placeholder_2,
            R.color.placeholder_3, R.color.placeholder_4, R.color.placeholder_5, R.color.placeholder_6,
            R.color.placeholder_7, R.color.placeholder_8};

    /**
     * Filled during class initialisation, so MyApplication.getInstance() must already return the
     * application before any code touches this class.
     */
    public static final Drawable[] drawables = create();
    /**
     * Both aliases refer to the same array object, so an element replaced through one name changes
     * for all three.
     */
    public static final Drawable[] DRAWABLES = drawables;
    public static final Drawable[] placeholders = drawables;

    private static Drawable[] create() {
        Drawable[] result = new Drawable[backgroundResIds.length];
        for (int i = 0; i < result.length; i++) {
            // Drawables keep the index order of backgroundResIds, so index i is always the colour
            // of backgroundResIds[i].
            result[i] = new ColorDrawable(MyApplication.getInstance().getResources().getColor(backgroundResIds[i]));
        }
        return result;
    }

    /** Titles and fragment tags of the topic tabs. */
    public static class TabTitles {
        public static final String HOT = "Hot";
        public static final String EMOEJ = "New";
        public static final String Pai_Topic_Hot = "Pai_Topic_Hot";
        public static final String Pai_Topic_New = "Pai_Topic_New";
    }
}
