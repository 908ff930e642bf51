/*
 * A LinearLayout that adds only the XML-inflation constructor and declares a click callback type.
 */
package com.pelmevex.app167925.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The layout of the people found by the radar.
 */
public class RandomLinearlayout extends LinearLayout {

    public interface OnRippleViewClickListener {
        /**
         * Receives the clicked view and its position.
         */
        void onRippleViewClicked(View view, int position);
    }

    public RandomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
