// SKELETON
package com.pelmevex.app167925.wedgit.camera;

import android.content.Context;
import android.util.AttributeSet;

public class UnClickGLSurfaceView extends android.opengl.GLSurfaceView {
    public UnClickGLSurfaceView(Context context) {
        super(context);
    }
    public UnClickGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
