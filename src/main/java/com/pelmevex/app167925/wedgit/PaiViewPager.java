/*
 * onInterceptTouchEvent stores each gesture's down point and, on a move whose vertical distance
 * from it exceeds the horizontal one, declines to intercept so the children keep the touch; e.g.
 * 10 px right and 30 px down returns false. Other events go to the usual ViewPager decision.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pai pages' ViewPager: horizontal swipes change the page; a mainly vertical move is left to
 * the lists inside and around it.
 */
public class PaiViewPager extends ViewPager {

    private float downX;
    private float downY;

    public PaiViewPager(Context context) {
        super(context);
    }

    public PaiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > Math.abs(ev.getX() - downX)) {
                    return false;
                }
                break;
            default:
                break;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
