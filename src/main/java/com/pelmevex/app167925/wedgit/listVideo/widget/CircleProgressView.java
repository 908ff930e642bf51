// SKELETON
package com.pelmevex.app167925.wedgit.listVideo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleProgressView extends android.view.View {
    public CircleProgressView(Context context) {
        super(context);
    }
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
