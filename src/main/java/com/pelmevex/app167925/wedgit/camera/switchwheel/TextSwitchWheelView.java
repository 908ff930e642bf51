// SKELETON
package com.pelmevex.app167925.wedgit.camera.switchwheel;

import android.content.Context;
import android.util.AttributeSet;

public class TextSwitchWheelView extends android.view.View {
    public TextSwitchWheelView(Context context) {
        super(context);
    }
    public TextSwitchWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TextSwitchWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
