// SKELETON
package com.pelmevex.app167925.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;

public class Weather15DayView extends android.view.View {
    public Weather15DayView(Context context) {
        super(context);
    }
    public Weather15DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Weather15DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
