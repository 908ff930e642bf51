// SKELETON
package com.pelmevex.app167925.activity.photo.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoDraweeView extends com.facebook.drawee.view.SimpleDraweeView {
    public PhotoDraweeView(Context context) {
        super(context);
    }
    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
