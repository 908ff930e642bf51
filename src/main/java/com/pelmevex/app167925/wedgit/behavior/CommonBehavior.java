package com.pelmevex.app167925.wedgit.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Behaviour of a floating view in a CoordinatorLayout (the "back to top" button of a list): it
 * slides out below the screen once the list has been scrolled down by the start offset, and comes
 * back when the list is scrolled up or show() is called.
 */
public class CommonBehavior extends CoordinatorLayout.Behavior<View> {

    private View view;
    private float density = 1;
    private int startOffset;
    private int endOffset;
    private long duration = 300;
    private Interpolator interpolator;
    private int scrolled;
    private boolean hidden;

    /**
     * The behaviour of the view, attached to it when it has none yet.
     */
    public static CommonBehavior from(View view) {
        CommonBehavior behavior = null;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior current = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (current instanceof CommonBehavior) {
                behavior = (CommonBehavior) current;
            } else {
                behavior = new CommonBehavior();
                ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
            }
        }
        if (behavior == null) {
            behavior = new CommonBehavior();
        }
        behavior.view = view;
        behavior.density = view.getResources().getDisplayMetrics().density;
        return behavior;
    }

    /**
     * Scroll distance (dp) before the view hides.
     */
    public CommonBehavior setStartOffset(int dp) {
        this.startOffset = dp;
        return this;
    }

    /**
     * How far (dp) beyond its own height the view moves out.
     */
    public CommonBehavior setEndOffset(int dp) {
        this.endOffset = dp;
        return this;
    }

    public CommonBehavior setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public CommonBehavior setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void show() {
        hidden = false;
        scrolled = 0;
        animateTo(0);
    }

    private void hide() {
        hidden = true;
        animateTo(view.getHeight() + endOffset * density);
    }

    private void animateTo(float translationY) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.animate().translationY(translationY).setDuration(duration).setInterpolator(interpolator).start();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
                                       View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        if (view == null) {
            view = child;
            density = child.getResources().getDisplayMetrics().density;
        }
        if (dy > 0 && !hidden) {
            scrolled += dy;
            if (scrolled > startOffset * density) {
                hide();
            }
        } else if (dy < 0 && hidden) {
            show();
        }
    }
}
