// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingDeleteView extends android.widget.HorizontalScrollView {
    public SlidingDeleteView(Context context) {
        super(context);
    }
    public SlidingDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SlidingDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
