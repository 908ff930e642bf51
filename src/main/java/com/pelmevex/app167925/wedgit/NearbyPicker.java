// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class NearbyPicker extends android.widget.LinearLayout {
    public NearbyPicker(Context context) {
        super(context);
    }
    public NearbyPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NearbyPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
