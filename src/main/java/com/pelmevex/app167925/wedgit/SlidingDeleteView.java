package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides left to uncover a delete button. Its single child is a horizontal row:
 * the item (stretched to the row's width) followed by the button. Let go past half the button it
 * opens, else it closes; the listener hears every touch and every opening, so the list can keep
 * only one row open.
 */
public class SlidingDeleteView extends HorizontalScrollView {

    public interface SlidingButtonListener {
        void onSlidingViewOpened(View view);

        void onSlidingViewTouched(SlidingDeleteView view);
    }

    private SlidingButtonListener listener;
    private boolean open;

    public SlidingDeleteView(Context context) {
        this(context, null);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            View item = ((ViewGroup) getChildAt(0)).getChildAt(0);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (item.getLayoutParams().width != width) {
                item.getLayoutParams().width = width;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int buttonWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onSlidingViewTouched(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScrollX() >= buttonWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void openMenu() {
        smoothScrollTo(buttonWidth(), 0);
        if (!open) {
            open = true;
            if (listener != null) {
                listener.onSlidingViewOpened(this);
            }
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        open = false;
    }
}
