// SKELETON
package com.pelmevex.app167925.wedgit.RadarView;

import android.content.Context;
import android.util.AttributeSet;

public class RadarLoadingView extends android.view.View {
    public RadarLoadingView(Context context) {
        super(context);
    }
    public RadarLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RadarLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
