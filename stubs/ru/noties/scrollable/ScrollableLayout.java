// Stand-in for Scrollable's ru.noties.scrollable.ScrollableLayout (ru.noties:scrollable is not served by the registry).
// Lays its children out one under another (a header, then the scrolling content). A vertical drag first scrolls the
// header away (up to getMaxScrollY()); once it is gone the content scrolls, and the header comes back only when the
// content is at its top.
package ru.noties.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class ScrollableLayout extends FrameLayout {
    private final int touchSlop;
    private final Rect draggableRect = new Rect();
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnScrollChangedListener onScrollChangedListener;
    private View draggableView;
    private int maxScrollY;
    private boolean maxScrollYSet;
    private boolean selfUpdateScroll;
    private boolean dragging;
    private boolean draggingDraggable;
    private float downX;
    private float downY;
    private float lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        canScrollVerticallyDelegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    /** A view (e.g. the tabs under the header) whose drags always move the header. */
    public void setDraggableView(View view) {
        draggableView = view;
    }

    /** Without a call, the first child's height is the header height. */
    public void setMaxScrollY(int maxY) {
        maxScrollY = maxY;
        maxScrollYSet = true;
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    /** While true, the layout ignores drags; only the code moves it (setScrollY). */
    public void setSelfUpdateScroll(boolean value) {
        selfUpdateScroll = value;
        dragging = false;
    }

    /** Ends a drag that is under way, so the next setScrollY takes effect alone. */
    public void stopScroll() {
        dragging = false;
        draggingDraggable = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!maxScrollYSet && getChildCount() > 0) {
            maxScrollY = getChildAt(0).getMeasuredHeight();
        }
    }

    /** Children are stacked: each starts where the one above ends. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(getPaddingLeft(), childTop, getPaddingLeft() + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());
            childTop += child.getMeasuredHeight();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt && onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(t, oldt, maxScrollY);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            return getScrollY() > 0 || contentCanScroll(direction);
        }
        return getScrollY() < maxScrollY || contentCanScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (selfUpdateScroll) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                draggingDraggable = draggableView != null && draggableView.getGlobalVisibleRect(draggableRect)
                        && draggableRect.contains((int) event.getRawX(), (int) event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                    dragging = dy < 0 ? getScrollY() < maxScrollY
                            : getScrollY() > 0 && (draggingDraggable || !contentCanScroll(-1));
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (selfUpdateScroll) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(0, (int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    private boolean contentCanScroll(int direction) {
        return canScrollVerticallyDelegate != null && canScrollVerticallyDelegate.canScrollVertically(direction);
    }
}
