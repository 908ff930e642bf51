// SKELETON
package com.pelmevex.app167925.photoview.PhotoImageView;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoImageView extends android.widget.FrameLayout {
    public PhotoImageView(Context context) {
        super(context);
    }
    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PhotoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
