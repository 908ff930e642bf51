package com.pelmevex.app167925.wedgit.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * The video preview surface. It has no click action of its own: its touches go to the screen's
 * touch listener (filter swipes), which calls performClick for accessibility.
 */
public class UnClickGLSurfaceView extends GLSurfaceView {

    public UnClickGLSurfaceView(Context context) {
        super(context);
    }

    public UnClickGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean hasRenderer;

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        hasRenderer = true;
    }

    // Without a renderer the surface shows what a camera or player draws into its holder, and
    // GLSurfaceView's own surface callbacks (which need its GL thread) are skipped.
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (hasRenderer) {
            super.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (hasRenderer) {
            super.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (hasRenderer) {
            super.surfaceDestroyed(holder);
        }
    }

    @Override
    public void onResume() {
        if (hasRenderer) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (hasRenderer) {
            super.onPause();
        }
    }
}
