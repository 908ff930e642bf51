// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class SquareGridView extends android.widget.GridView {
    public SquareGridView(Context context) {
        super(context);
    }
    public SquareGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SquareGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
