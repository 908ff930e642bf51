/*
 * The strip drives itself from the pager through pageListener, which records the swiped position
 * and offset, scrolls the row to follow the moving tab and recolours the tabs on selection. It
 * then forwards every callback to the listener given to setOnPageChangeListener, so callers hear
 * the pager without replacing the strip's own listener. Tabs are built only in setViewPager, from
 * the adapter's count and titles at that moment, so the pager needs its adapter before that call.
 * onDraw reads the same position and offset to slide the underline between two tabs during a
 * swipe.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;

/**
 * A scrollable row of tabs over a ViewPager, one per page with the page's title. The current tab
 * has the selected text colour and a line under it; tapping a tab shows its page. A page-change
 * listener set here hears the pager's changes too.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * One TextView per page, each weighted equally so the tabs share the strip's width when they
     * fit.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegateListener;
    private int currentPosition;
    private float currentOffset;
    private int selectedTextColor;
    private int unselectedTextColor;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the swipe and positionOffset runs from 0 toward
            // the next page; position 2 with offset 0.5 puts the underline halfway between tab 2
            // and tab 3.
            currentPosition = position;
            currentOffset = positionOffset;
            if (tabsContainer.getChildCount() > position) {
                View tab = tabsContainer.getChildAt(position);
                // The target is the point the swipe has reached on the current tab, minus a third
                // of the strip's width, so the active tab sits about a third of the way in; e.g. a
                // tab at 600 px, 200 px wide, offset 0.5, strip 900 px wide gives 600 + 100 - 300
                // = 400.
                smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - getWidth() / 3, 0);
            }
            // Redraw so onDraw moves the underline to the new offset.
            invalidate();
            if (delegateListener != null) {
                delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the colours change here; the underline position comes from onPageScrolled.
            updateTabColors(position);
            if (delegateListener != null) {
                delegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegateListener != null) {
                delegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the strip's width, so with few tabs the equal weights spread
        // them over the whole row.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 2 dp in pixels; a density of 3 gives a 6 px line.
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        selectedTextColor = getResources().getColor(R.color.widget_accent);
        unselectedTextColor = getResources().getColor(R.color.widget_text_dark);
        // The underline starts in the selected text colour; later setTextColor calls do not change
        // it, only setIndicatorColor does.
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager pager) {
        // Detach from the previous pager so it no longer moves this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    public void setTextColor(int color) {
        selectedTextColor = color;
        updateTabColors(currentPosition);
    }

    public void setUnselectTextColor(int color) {
        unselectedTextColor = color;
        updateTabColors(currentPosition);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter the strip has no tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only moves the pager; colours and underline follow from the pager's
                    // callbacks to pageListener.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Start from the pager's current page so the right tab is coloured before any swipe
        // happens.
        currentPosition = pager.getCurrentItem();
        updateTabColors(currentPosition);
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedTextColor : unselectedTextColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing to underline before tabs exist or when the position is past the last tab.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Mid-swipe both edges move toward the next tab; a tab spanning 0-200 with the next at
        // 200-400 and offset 0.25 gives 50-250.
        if (currentOffset > 0 && currentPosition + 1 < tabsContainer.getChildCount()) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // A quarter of the width is trimmed from each side, so the line covers the middle half;
        // 50-250 becomes 100-200, drawn in the bottom indicatorHeight pixels.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - indicatorHeight, right - inset, getHeight(), indicatorPaint);
    }
}
