/*
 * Dismisses a full-screen page by dragging a child downward, finishing the Activity that hosts it.
 * A ViewDragHelper captures any child and allows only downward movement. It fades the layout's
 * background with the distance, and on release settles to the bottom edge or back to the top
 * padding. computeScroll runs the settling frames and finishes the Activity once a closing settle
 * is done. The closing flag links release to computeScroll and blocks new captures meanwhile.
 */
package com.pelmevex.app167925.wedgit;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen page (a video) that is closed by dragging it down: its content follows a downward
 * drag, the background fading; let go past a quarter of the height it closes the screen,
 * otherwise it springs back.
 */
public class DragOutLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private boolean closing;

    public DragOutLayout(Context context) {
        this(context, null);
    }

    public DragOutLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragOutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return !closing;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The child cannot be pulled above the top padding; downward movement is
                // unbounded.
                return Math.max(getPaddingTop(), top);
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero vertical range lets the helper intercept a vertical drag that starts
                // over a clickable child.
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (getBackground() != null) {
                    // Example with height 2000 and top 500: 1 - 0.25 = 0.75, and 255 * 0.75
                    // truncates to alpha 191. At top 2000 the alpha is 0. The max keeps it at 0
                    // rather than negative when dragged past the height.
                    getBackground().setAlpha((int) (255 * Math.max(0f, 1f - top / (float) getHeight())));
                }
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Example with height 2000, giving a threshold of 500. Released at 600: closing,
                // and the child slides to 2000. Released at 400: it springs back to the top
                // padding. The horizontal position is kept either way.
                closing = child.getTop() > getHeight() / 4;
                dragHelper.settleCapturedViewAt(child.getLeft(), closing ? getHeight() : getPaddingTop());
                ViewCompat.postInvalidateOnAnimation(DragOutLayout.this);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (closing && getContext() instanceof Activity) {
            // Reset before finishing so a later computeScroll pass does not call finish again.
            closing = false;
            ((Activity) getContext()).finish();
        }
    }
}
