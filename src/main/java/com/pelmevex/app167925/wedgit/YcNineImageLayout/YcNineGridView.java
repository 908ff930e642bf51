// SKELETON
package com.pelmevex.app167925.wedgit.YcNineImageLayout;

import android.content.Context;
import android.util.AttributeSet;

public class YcNineGridView extends android.view.ViewGroup {
    public YcNineGridView(Context context) {
        super(context);
    }
    public YcNineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public YcNineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
