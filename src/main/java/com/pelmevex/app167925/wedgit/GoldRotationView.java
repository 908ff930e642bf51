/*
 * Draws a gold coin with the "open" text and fakes a turn about its vertical axis by squeezing the
 * canvas sideways by the cosine of degree. setDegree stores the angle and invalidates, so each
 * animator step leads to one onDraw at the new width; getDegree lets an animator read the current
 * value.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * The gold "open" coin of a red packet. setDegree turns it around its vertical axis (an animator
 * drives it from 0 to 360 while the packet opens); it looks thinner as it turns sideways.
 */
public class GoldRotationView extends View {

    private final Paint coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Angle in degrees; drawing uses only its cosine and its value modulo 360.
     */
    private int degree;

    public GoldRotationView(Context context) {
        this(context, null);
    }

    public GoldRotationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldRotationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        coinPaint.setColor(getResources().getColor(R.color.widget_gold));
        textPaint.setColor(getResources().getColor(R.color.widget_text_dark));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    public void setDegree(int degree) {
        this.degree = degree;
        invalidate();
    }

    public int getDegree() {
        return degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Width factor from the angle: 0 gives 1, 60 gives 0.5, 90 gives 0. The scale below never
        // drops under 0.05, so the coin stays a thin sliver when edge-on.
        float scaleX = (float) Math.abs(Math.cos(Math.toRadians(degree)));
        canvas.save();
        canvas.scale(Math.max(scaleX, 0.05f), 1f, cx, cy);
        canvas.drawCircle(cx, cy, radius, coinPaint);
        // The text shows only on the front half of the turn. At 180 the coin is full width again,
        // but its face stays blank, like the back of a coin.
        if (scaleX > 0.3f && (degree % 360 < 90 || degree % 360 > 270)) {
            textPaint.setTextSize(radius * 0.8f);
            canvas.drawText(getResources().getString(R.string.widget_open), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        canvas.restore();
    }
}
