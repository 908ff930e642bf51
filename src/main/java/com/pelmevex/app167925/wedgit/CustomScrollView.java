/*
 * Reports, on every scroll change, whether the view is at the bottom of its single child. The
 * listener is called with true or false on each call to onScrollChanged, so it must ignore
 * repeated values itself.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener after each scroll whether it has reached the bottom of its
 * content (to load the next page).
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    /**
     * Set through setOnScrollToBottomLintener; when null, scrolls are not reported.
     */
    private OnScrollToBottomListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped with no listener, or with no child to measure.
        if (listener != null && getChildCount() > 0) {
            // Bottom when the scroll offset plus the visible height reaches the child's height: t
            // 1200 plus height 800 against a child of 2000 gives true.
            listener.onScrollToBottom(t + getHeight() >= getChildAt(0).getMeasuredHeight());
        }
    }
}
