package com.pelmevex.app167925.wedgit.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager of the info flow: moves on to the next page every few seconds while it is on
 * screen; a touch pauses it. When it comes back on screen (a list row reused), it tells its
 * OnRestartListener the page it was on, so the banner can resume there.
 */
public class AutoViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    public interface OnRestartListener {
        void onRestart(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRestartListener onRestartListener;
    private boolean released;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public AutoViewPager(Context context) {
        super(context);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRestartListener(OnRestartListener listener) {
        this.onRestartListener = listener;
    }

    /**
     * Starts turning the pages.
     */
    public void start() {
        released = false;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, INTERVAL);
    }

    /**
     * Stops turning the pages for good (the banner is removed).
     */
    public void release() {
        released = true;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(nextPage);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !released) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, INTERVAL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!released && getAdapter() != null) {
            if (onRestartListener != null) {
                onRestartListener.onRestart(getCurrentItem());
            }
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
