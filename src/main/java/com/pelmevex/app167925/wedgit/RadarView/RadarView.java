// SKELETON
package com.pelmevex.app167925.wedgit.RadarView;

import android.content.Context;
import android.util.AttributeSet;

public class RadarView extends android.widget.FrameLayout {
    public RadarView(Context context) {
        super(context);
    }
    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
