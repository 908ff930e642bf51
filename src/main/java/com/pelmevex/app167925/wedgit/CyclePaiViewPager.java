package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that turns its pages by itself. Pager type 1 cycles: every few seconds it goes to
 * the next page, and from the last page back to the first; type 0 (a single banner) stays put.
 * A touch pauses the cycle until the finger is lifted.
 */
public class CyclePaiViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int itemCount;
    private int pagerType;
    private boolean cycling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!cycling) {
                return;
            }
            if (pagerType == 1 && itemCount > 1) {
                setCurrentItem((getCurrentItem() + 1) % itemCount, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public CyclePaiViewPager(Context context) {
        super(context);
    }

    public CyclePaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setPagerType(int pagerType) {
        this.pagerType = pagerType;
    }

    public void startCycle() {
        stopCycle();
        cycling = true;
        handler.postDelayed(nextPage, INTERVAL);
    }

    public void startAutoScroll() {
        startCycle();
    }

    public void stopCycle() {
        cycling = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (cycling) {
            handler.removeCallbacks(nextPage);
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.postDelayed(nextPage, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
