// SKELETON
package com.pelmevex.app167925.wedgit.listVideo.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextureVideoView extends android.view.TextureView {
    public TextureVideoView(Context context) {
        super(context);
    }
    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
