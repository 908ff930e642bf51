// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public class TextSpaceView extends android.widget.TextView {
    public TextSpaceView(Context context) {
        super(context);
    }
    public TextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TextSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
