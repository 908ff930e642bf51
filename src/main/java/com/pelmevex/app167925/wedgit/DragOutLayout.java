// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class DragOutLayout extends android.widget.FrameLayout {
    public DragOutLayout(Context context) {
        super(context);
    }
    public DragOutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DragOutLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
