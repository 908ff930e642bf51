/*
 * Each gesture is judged from its down point: once a move passes the touch slop horizontally and
 * is more horizontal than vertical, the gesture is marked horizontal and this layout declines it
 * for the rest of the gesture, leaving it to the pager inside. Every other event goes to
 * SwipeRefreshLayout's own check.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout around pages that also swipe sideways: a mainly horizontal move is left to
 * the pager; only a downward pull starts a refresh.
 */
public class QFSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean horizontal;

    public QFSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public QFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system touch slop in pixels; shorter moves stay undecided.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Reset on every down so one sideways swipe does not block the next pull.
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // With a slop of 24, 30 px right and 10 px down counts as horizontal; 20 px right
                // is under the slop and stays undecided.
                if (dx > touchSlop && dx > dy) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
