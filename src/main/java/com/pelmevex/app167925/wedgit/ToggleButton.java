// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleButton extends android.view.View {
    public ToggleButton(Context context) {
        super(context);
    }
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
