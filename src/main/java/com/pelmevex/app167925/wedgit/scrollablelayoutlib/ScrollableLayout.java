/*
 * Shares one vertical gesture between a header and the scrolling page below it by scrolling the
 * whole layout between 0 and the header height. dispatchTouchEvent decides on each move whether
 * the header takes it. When the header takes a move the children get a cancel, and when the list
 * takes over again they get a fresh down. Flings go to a Scroller, and computeScroll drives it
 * through scrollTo, which clamps each position and reports it to the listener.
 */
package com.pelmevex.app167925.wedgit.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.pelmevex.app167925.wedgit.scrollablelayoutlib.helper.ScrollableChild;

/**
 * A header (first child) above pages (second child, e.g. a ViewPager of lists). Dragging up first
 * scrolls the header away, then the current page's list; dragging down first scrolls the list
 * to its top, then brings the header back. The helper holds the current page; the scroll
 * listener hears every position (0 .. header height).
 */
public class ScrollableLayout extends LinearLayout {

    public interface ScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Knows the page whose list decides whether the header may come back.
     */
    public static class Helper {
        /**
         * The page set last through either setter. With null, isTop is true, so the header may
         * always come back.
         */
        private ScrollableChild current;

        public void setCurrentScrollableChild(ScrollableChild child) {
            current = child;
        }

        public void setCurrentScrollableContainer(ScrollableChild child) {
            current = child;
        }

        /**
         * True when the current page's list is at its top (or there is no list).
         */
        public boolean isTop() {
            View view = current == null ? null : current.getScrollableView();
            return view == null || !view.canScrollVertically(-1);
        }
    }

    private final Helper helper = new Helper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private ScrollListener scrollListener;
    /**
     * The header's measured height, set in onMeasure. It bounds every scroll position.
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean verticalChecked;
    /**
     * True while the children have been sent a cancel in this gesture and not yet a replacement
     * down.
     */
    private boolean childCancelled;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public Helper getHelper() {
        return helper;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // An unspecified height lets the header take its full natural height, whatever the
            // layout's own height.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            // For example, a 200px header in a 640px-high spec makes maxY 200, and the layout is
            // measured exactly 840px tall.
            maxY = header.getMeasuredHeight();
        }
        // The pages get the whole height, so they fill the layout once the header is gone.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags and flings both end up here. With maxY 200, scrollTo(0, 250) lands at 200 and the
        // listener hears (200, 200).
        int clamped = Math.max(0, Math.min(y, maxY));
        super.scrollTo(x, clamped);
        if (scrollListener != null) {
            scrollListener.onScroll(clamped, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // One tracker per gesture, created at its first event and recycled at up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling.
                scroller.abortAnimation();
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                verticalChecked = false;
                childCancelled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves up.
                float dy = lastY - ev.getY();
                lastY = ev.getY();
                // The direction is decided once per gesture, when the finger passes the touch slop
                // on either axis. For example, 30px down and 5px sideways with a slop of 16 is a
                // vertical drag. Sideways gestures are never taken by the header.
                if (!verticalChecked) {
                    float totalX = Math.abs(ev.getX() - downX);
                    float totalY = Math.abs(ev.getY() - downY);
                    if (totalX > touchSlop || totalY > touchSlop) {
                        verticalChecked = true;
                        dragging = totalY > totalX;
                    }
                }
                if (dragging) {
                    // An upward move hides the header until it is fully gone. A downward move
                    // brings it back only while the page's list is at its top.
                    boolean headerMoves = (dy > 0 && getScrollY() < maxY)
                            || (dy < 0 && getScrollY() > 0 && helper.isTop());
                    if (headerMoves) {
                        // Rounds away from zero: dy 2.6 scrolls 3 and -2.6 scrolls -3.
                        scrollBy(0, (int) (dy + 0.5f * Math.signum(dy)));
                        // The children must not act on a move that the header took.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        childCancelled = true;
                        // Returning without calling super keeps the original move from the
                        // children.
                        return true;
                    }
                    if (childCancelled) {
                        // The list takes over from the header: it gets a fresh gesture.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.dispatchTouchEvent(down);
                        down.recycle();
                        childCancelled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Pixels per second, capped at the maximum fling velocity. It is negated so
                    // that, like dy, positive means upward.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = -velocityTracker.getYVelocity();
                    // A fling starts only when it is fast enough and the header can move that way:
                    // up while not fully hidden, down while the list is at its top. It runs from
                    // the current position within 0..maxY.
                    if (Math.abs(velocity) > minFlingVelocity
                            && ((velocity > 0 && getScrollY() < maxY) || (velocity < 0 && helper.isTop()))) {
                        scroller.fling(0, getScrollY(), 0, (int) velocity, 0, 0, 0, maxY);
                        postInvalidateOnAnimation();
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Everything not consumed above, including up and cancel, reaches the children as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for the next frame until the fling
        // ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
