/*
 * Draws a round shutter button: a stroked ring inset by its stroke width, and a filled dot inside
 * it. The dot's radius shrinks from 0.8 to 0.55 of the ring's while the view is pressed.
 */
package com.pelmevex.app167925.wedgit.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * The shutter of the camera screen: a white ring around a red dot; the dot shrinks while the
 * button is pressed.
 */
public class RecordButton extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring is 4 dp wide, converted to pixels with the screen density.
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(getResources().getColor(R.color.widget_white));
        dotPaint.setColor(getResources().getColor(R.color.widget_warning));
        // Being clickable makes the view take touches and enter the pressed state that onDraw
        // reads.
        setClickable(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A press changes the drawable state, and this redraw lets the dot change size right away
        // instead of waiting for some other redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the ring inside the view. For a 100 px square at
        // density 2, the stroke is 8, the radius is 50 - 8 = 42, and the dot is 33.6, or 23.1
        // while pressed.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, radius * (isPressed() ? 0.55f : 0.8f), dotPaint);
    }
}
