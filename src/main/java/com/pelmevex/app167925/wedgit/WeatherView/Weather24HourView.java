// SKELETON
package com.pelmevex.app167925.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;

public class Weather24HourView extends android.view.View {
    public Weather24HourView(Context context) {
        super(context);
    }
    public Weather24HourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public Weather24HourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
