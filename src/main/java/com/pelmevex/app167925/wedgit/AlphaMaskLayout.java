// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class AlphaMaskLayout extends android.widget.FrameLayout {
    public AlphaMaskLayout(Context context) {
        super(context);
    }
    public AlphaMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AlphaMaskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
