// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class WarningView extends android.widget.LinearLayout {
    public WarningView(Context context) {
        super(context);
    }
    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
