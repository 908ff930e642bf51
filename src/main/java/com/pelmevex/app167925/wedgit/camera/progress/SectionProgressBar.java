// SKELETON
package com.pelmevex.app167925.wedgit.camera.progress;

import android.content.Context;
import android.util.AttributeSet;

public class SectionProgressBar extends android.view.View {
    public SectionProgressBar(Context context) {
        super(context);
    }
    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public SectionProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
