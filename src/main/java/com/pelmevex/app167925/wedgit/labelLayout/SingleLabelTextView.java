// SKELETON
package com.pelmevex.app167925.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;

public class SingleLabelTextView extends android.widget.TextView {
    public SingleLabelTextView(Context context) {
        super(context);
    }
    public SingleLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SingleLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
