/*
 * Draws a dim colour over all of its children whenever the mask flag is on, and redraws on each
 * show, hide or toggle.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelmevex.app167925.R;

/**
 * Layout that can dim its content with a half-transparent dark layer (under an open filter
 * popup).
 */
public class AlphaMaskLayout extends FrameLayout {

    /**
     * Read on every draw; false until showMask or toggleMask sets it.
     */
    private boolean masked;

    public AlphaMaskLayout(Context context) {
        this(context, null);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void showMask() {
        masked = true;
        invalidate();
    }

    public void hideMask() {
        masked = false;
        invalidate();
    }

    /**
     * Flips the flag, so two calls leave the mask as it was.
     */
    public void toggleMask() {
        masked = !masked;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the colour is painted over them.
        super.dispatchDraw(canvas);
        if (masked) {
            canvas.drawColor(getResources().getColor(R.color.widget_mask));
        }
    }
}
