/*
 * Finds a TabLayout's tab strip and gives every tab an equal weighted width with left and right
 * margins converted from dp. This narrows each tab and so the indicator drawn under it.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Narrows a tab strip's indicator: each tab gets the given margins left and right (in dp). */
public class IndicatorUtils {
    public static void setIndicator(Context context, TabLayout tabLayout, int leftDp, int rightDp) {
        // The strip is expected as the layout's first child ViewGroup; with no such child the call
        // does nothing.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        int left = ResourceUtils.dp2px(context, leftDp);
        int right = ResourceUtils.dp2px(context, rightDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Width 0 with weight 1 lets the tabs share the strip equally, and the margins are
            // then taken off each share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
            tab.invalidate();
        }
    }
}
