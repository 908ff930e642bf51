// SKELETON
package com.pelmevex.app167925.wedgit.camera;

import android.content.Context;
import android.util.AttributeSet;

public class RecordButton extends android.view.View {
    public RecordButton(Context context) {
        super(context);
    }
    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
