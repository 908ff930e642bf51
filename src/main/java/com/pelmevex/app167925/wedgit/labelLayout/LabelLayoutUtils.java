package com.pelmevex.app167925.wedgit.labelLayout;

import android.content.Context;

/**
 * Size helpers of the label layouts.
 */
public class LabelLayoutUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
