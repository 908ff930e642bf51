/*
 * Draws only a background track: a rectangle over the whole view in the widget mask colour, with
 * no progress or sections of its own.
 */
package com.pelmevex.app167925.wedgit.camera.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * The track of the recording time bar over the camera preview.
 */
public class SectionProgressBar extends View {

    private final Paint trackPaint = new Paint();

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(getResources().getColor(R.color.widget_mask));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle takes the view's current size at each draw, so a resize needs nothing
        // extra.
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
    }
}
