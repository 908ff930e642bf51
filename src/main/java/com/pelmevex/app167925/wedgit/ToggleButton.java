/*
 * Draws a two-state switch whose whole state is the on field. The tap handler and every public
 * setter write that field through setToggle, which stores it and invalidates, and onDraw reads it
 * for the track colour and the knob side. Only a tap reaches the OnToggleChangedListener, and only
 * after the new state is stored. Without a size from the layout it asks for 50 by 30 dp.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * On/off switch of the settings pages: a rounded track with a round knob, coloured when on.
 * A tap flips it and tells the listener the new state; the set / toggle methods only change what
 * it shows, without calling the listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChangedListener {
        void onToggleChanged(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean on;
    private OnToggleChangedListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips before reporting, so the listener gets the value now shown; with no
                // listener set the tap still flips the switch.
                setToggle(!on);
                if (listener != null) {
                    listener.onToggleChanged(on);
                }
            }
        });
    }

    public void setOnToggleChanged(OnToggleChangedListener listener) {
        this.listener = listener;
    }

    public void setToggle(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    /**
     * The animate flag is accepted for the callers; the switch changes at once.
     */
    public void setToggleOn(boolean animate) {
        setToggle(true);
    }

    public void setToggleOff(boolean animate) {
        setToggle(false);
    }

    public void toggleOn() {
        setToggle(true);
    }

    public void toggleOff() {
        setToggle(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout and caps the default at an at-most size;
        // at density 2 the default is 100 by 60 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(getResources().getColor(on ? R.color.widget_toggle_on : R.color.widget_divider));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.widget_white));
        float knobX = on ? w - radius : radius;
        // The knob radius is half the height minus h/15: for h = 30 px it is 15 - 2 = 13, which
        // leaves 2 px of track showing around the knob.
        canvas.drawCircle(knobX, radius, radius - h / 15f, paint);
    }
}
