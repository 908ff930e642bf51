// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class CommonTabLayout extends android.widget.FrameLayout {
    public CommonTabLayout(Context context) {
        super(context);
    }
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
