/*
 * Draws one dot for each page of a ViewPager and keeps the dot of the current page selected.
 * setViewPager rebuilds the dots from the adapter's count and moves the page listener from any
 * earlier pager to the new one. The shared page listener then calls select on each page change.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout {

    private ViewPager viewPager;
    /**
     * Dot side of 6dp rounded to pixels, for example (int) 12.5 = 12 at a density of 2, and half
     * of it is used as each side margin.
     */
    private final int dotSize;

    /**
     * Kept in a field so that the same instance can be removed from an earlier pager before it is
     * added to a new one.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Draws one dot per page of the pager's adapter and follows its page changes. Set the
     * adapter first.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the old pager so that its page changes no longer move these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        // The dot count is read once, so if the adapter's count changes later, the dots stay the
        // same until setViewPager is called again.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            dot.setBackgroundResource(R.drawable.selector_widget_indicator_dot);
            addView(dot, params);
        }
        pager.addOnPageChangeListener(pageListener);
        // Marks the pager's current page at once, without waiting for a page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The position wraps by the dot count, so position 5 with 3 dots selects dot 2. With
            // no dots, the loop does not run and the modulo is never reached.
            getChildAt(i).setSelected(i == position % count);
        }
    }
}
