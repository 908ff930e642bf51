// SKELETON
package com.pelmevex.app167925.wedgit.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollableLayout extends android.widget.LinearLayout {
    public ScrollableLayout(Context context) {
        super(context);
    }
    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
