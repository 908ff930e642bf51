// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class DragCardsView extends android.widget.FrameLayout {
    public DragCardsView(Context context) {
        super(context);
    }
    public DragCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DragCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
