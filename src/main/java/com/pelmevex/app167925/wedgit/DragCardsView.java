/*
 * Lets the user swipe away the top child of a FrameLayout stack using a ViewDragHelper. Touches
 * are intercepted and fed to the helper, which captures only the last child and lets it move
 * freely. On release the card settles either off one side or back to the padded origin.
 * computeScroll drives each settling frame and, once a flung card has stopped, removes it so the
 * next child becomes the top. flyingCard is the state shared between release and computeScroll.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A stack of cards (its children, the last one on top). The top card follows the finger; let go
 * past a third of the width it flies off that side and is removed, uncovering the next card,
 * otherwise it springs back.
 */
public class DragCardsView extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private View flyingCard;

    public DragCardsView(Context context) {
        this(context, null);
    }

    public DragCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the last-added child, which is drawn on top, can be picked up, and not
                // while it is still flying off. On an empty stack getChildAt returns null, so
                // nothing is captured.
                return child == getChildAt(getChildCount() - 1) && child != flyingCard;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Neither axis is clamped, so the card can be dragged anywhere.
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero horizontal range lets the helper pass its touch-slop check and
                // intercept a horizontal drag that starts over the card. The vertical range stays
                // at its default of 0.
                return getWidth();
            }

            @Override
            public void onViewReleased(View card, float xvel, float yvel) {
                // Worked example with width 900 and no padding, giving a threshold of 300. Left at
                // 350: the card flies to 900, past the right edge. Left at -400: it flies to minus
                // its own width, past the left edge. Left at 200: it returns to the padding
                // origin.
                int offset = card.getLeft() - getPaddingLeft();
                if (Math.abs(offset) > getWidth() / 3) {
                    flyingCard = card;
                    int target = offset > 0 ? getWidth() : -card.getWidth();
                    dragHelper.settleCapturedViewAt(target, card.getTop());
                } else {
                    dragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
                }
                // Starts the frame loop that computeScroll keeps going until the settle ends.
                ViewCompat.postInvalidateOnAnimation(DragCardsView.this);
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
        // Always returning true keeps move and up events coming so the helper can follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances one frame and returns true while the card is still moving.
        // Another frame is then requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (flyingCard != null) {
            // The settle has ended. A flung card is removed only now, once it is out of sight.
            // Clearing flyingCard lets the new top card be captured. After a spring-back
            // flyingCard is already null and nothing is removed.
            removeView(flyingCard);
            flyingCard = null;
        }
    }
}
