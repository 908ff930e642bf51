// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class DragLayout extends android.widget.FrameLayout {
    public DragLayout(Context context) {
        super(context);
    }
    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
