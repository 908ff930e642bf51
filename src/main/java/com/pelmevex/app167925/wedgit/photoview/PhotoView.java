// SKELETON
package com.pelmevex.app167925.wedgit.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
