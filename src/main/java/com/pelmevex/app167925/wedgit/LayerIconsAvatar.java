// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class LayerIconsAvatar extends android.widget.FrameLayout {
    public LayerIconsAvatar(Context context) {
        super(context);
    }
    public LayerIconsAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LayerIconsAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
