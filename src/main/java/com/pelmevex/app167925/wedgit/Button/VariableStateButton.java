/*
 * Button with a rounded, solid-color background whose alpha reflects its state: full when
 * clickable, a reduced alpha when not clickable, and another while touched. The constructor reads
 * the color, the corner radius and two alpha fractions from the VariableStateButton attributes,
 * clamps the fractions to 0..1 and converts them to 0..255. applyStyle then installs the shared
 * GradientDrawable as the background. After that, setClickable and onTouchEvent only change that
 * drawable's alpha.
 */
package com.pelmevex.app167925.wedgit.Button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ResourceUtils;

public class VariableStateButton extends AppCompatButton {
    /**
     * Default background color, used when the color attribute is absent.
     */
    private int mainColor = getResources().getColor(R.color.color_main);
    private int backgroundColor;
    private int cornerRadius;
    private int disabledAlpha;
    private int pressedAlpha;
    private int enabledAlpha;
    GradientDrawable background = new GradientDrawable();

    private void applyStyle() {
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(this.background);
        } else {
            this.setBackgroundDrawable(this.background);
        }
        this.setGravity(Gravity.CENTER);
    }

    public VariableStateButton(Context context) {
        this(context, null);
    }

    public VariableStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VariableStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VariableStateButton);
        // Attribute indices as read here: 1 is the color, 0 the corner radius in pixels (default
        // 4dp), 3 the disabled fraction and 2 the pressed fraction, both defaulting to 0.6.
        this.backgroundColor = a.getColor(0x01, this.mainColor);
        this.cornerRadius = a.getDimensionPixelSize(0x00, ResourceUtils.dp2px(context, 4f));
        float disabledAlphaPercent = a.getFloat(0x03, 0.6f);
        float pressedAlphaPercent = a.getFloat(0x02, 0.6f);
        if (disabledAlphaPercent < 0) {
            disabledAlphaPercent = 0;
        }
        if (disabledAlphaPercent > 1) {
            disabledAlphaPercent = 1;
        }
        if (pressedAlphaPercent < 0) {
            pressedAlphaPercent = 0;
        }
        if (pressedAlphaPercent > 1) {
            pressedAlphaPercent = 1;
        }
        // A fraction of 0.6 gives (int)(0.6*255) = 153; out-of-range values were clamped above, so
        // 1.5 becomes 255.
        this.disabledAlpha = (int) (disabledAlphaPercent * 255);
        this.pressedAlpha = (int) (pressedAlphaPercent * 255);
        this.enabledAlpha = 255;
        this.applyStyle();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setClickable(boolean clickable) {
        // If this runs from the superclass constructor, field initializers have not run yet and
        // background is still null.
        if (this.background != null) {
            if (clickable) {
                this.background.setAlpha(this.enabledAlpha);
            } else {
                this.background.setAlpha(this.disabledAlpha);
            }
        }
        super.setClickable(clickable);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move show the pressed alpha; up, cancel and any other action restore full
        // alpha.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            this.background.setAlpha(pressedAlpha);
        } else {
            this.background.setAlpha(this.enabledAlpha);
        }
        return super.onTouchEvent(event);
    }
}
