/*
 * Draws a progress ring: a full track circle in the mask colour, a white arc over it sweeping
 * clockwise from the top in proportion to progress, and the whole percentage in the centre.
 * setProgress clamps the value and redraws, and onDraw reads the view's current size on every
 * pass.
 */
package com.pelmevex.app167925.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * Download progress of a video: a ring that fills clockwise from the top, with the percentage in
 * its middle. setProgress takes 0 to 1.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(getResources().getColor(R.color.widget_mask));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setColor(getResources().getColor(R.color.widget_white));
        textPaint.setColor(getResources().getColor(R.color.widget_white));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are clamped, so 1.4 becomes 1 and -0.2 becomes 0, and the sweep
        // never goes past 360 degrees.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by the stroke width keeps the 3dp stroke, which is centred on the
        // oval's edge, inside the view's bounds.
        float inset = trackPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Angle -90 is the top of the oval, so progress 0.25 sweeps 90 degrees to the right-hand
        // side.
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
        // The percentage is truncated, so 0.999 shows 99%. Shifting the baseline by half of ascent
        // plus descent centres the text vertically.
        canvas.drawText((int) (progress * 100) + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
