// SKELETON
package com.pelmevex.app167925.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;

public class LabelLayout extends android.view.ViewGroup {
    public LabelLayout(Context context) {
        super(context);
    }
    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
