// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class TriangleView extends android.view.View {
    public TriangleView(Context context) {
        super(context);
    }
    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
