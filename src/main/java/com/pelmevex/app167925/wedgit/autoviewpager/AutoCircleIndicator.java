/*
 * Builds one dot view per real banner item and listens to the pager's page changes, marking the
 * dot for the current page as selected; the selector drawable turns that state into the highlight.
 */
package com.pelmevex.app167925.wedgit.autoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;

/**
 * Dots under an endless banner: one per real item, the dot of page % items highlighted.
 */
public class AutoCircleIndicator extends LinearLayout {

    private AutoViewPager viewPager;
    private final int dotSize;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public AutoCircleIndicator(Context context) {
        this(context, null);
    }

    public AutoCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setViewPager(AutoViewPager pager) {
        // Detaches from the previous pager so its page changes no longer move these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        removeAllViews();
        // An AutoPagerAdapter reports its real items times many rounds from getCount, so the dot
        // count uses getRealCount instead. Other adapters use getCount, and a pager with no
        // adapter gets no dots.
        int count = pager.getAdapter() instanceof AutoPagerAdapter
                ? ((AutoPagerAdapter<?>) pager.getAdapter()).getRealCount()
                : pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            // Half a dot of margin on each side puts one full dot width between neighbours.
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            dot.setBackgroundResource(R.drawable.selector_widget_indicator_dot);
            addView(dot, params);
        }
        pager.addOnPageChangeListener(pageListener);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Maps a page of the endless pager to its item: with 3 dots, page 1502 selects dot 2.
            // With no dots the loop does not run, so the modulo by zero is never reached.
            getChildAt(i).setSelected(i == position % count);
        }
    }
}
