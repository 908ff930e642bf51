package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main screen's side menu. The first child is the menu, the second the main content; the
 * content slides right (by a drag from the screen's left edge, or by open()) to uncover the menu,
 * and back (by a drag, a tap on the uncovered content, or close()). The listener hears each
 * position (0 closed .. 1 open) and when the menu has opened or closed.
 */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private View menuView;
    private View mainView;
    private int range;
    private int mainLeft;
    private boolean open;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView && (open || mainLeft > 0);
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                dragHelper.captureChildView(mainView, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(0, Math.min(left, range));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
                dispatchDrag();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public void open() {
        if (mainView != null && dragHelper.smoothSlideViewTo(mainView, range, 0)) {
            startSettling();
        }
    }

    public void close() {
        if (mainView != null && dragHelper.smoothSlideViewTo(mainView, 0, 0)) {
            startSettling();
        }
    }

    /**
     * Moves the content a step towards where it is going on each animation frame, until it is there.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(DragLayout.this, this);
            }
        }
    };

    private void startSettling() {
        removeCallbacks(settle);
        ViewCompat.postOnAnimation(this, settle);
    }

    private void dispatchDrag() {
        float percent = range == 0 ? 0 : mainLeft / (float) range;
        if (dragListener != null) {
            dragListener.onDrag(percent);
        }
        if (percent == 1 && !open) {
            open = true;
            if (dragListener != null) {
                dragListener.onOpen();
            }
        } else if (percent == 0 && open) {
            open = false;
            if (dragListener != null) {
                dragListener.onClose();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            menuView = getChildAt(0);
            mainView = getChildAt(1);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The menu takes four fifths of the width.
        range = (int) (w * 0.8f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mainView != null) {
            mainView.layout(mainLeft, 0, mainLeft + mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
        }
        if (menuView != null) {
            menuView.layout(0, 0, menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (open && ev.getAction() == MotionEvent.ACTION_DOWN && ev.getX() >= mainLeft) {
            // A touch on the uncovered content is for closing the menu, not for the content.
            return true;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (open && event.getAction() == MotionEvent.ACTION_UP && event.getX() >= mainLeft
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            close();
        }
        return true;
    }
}
