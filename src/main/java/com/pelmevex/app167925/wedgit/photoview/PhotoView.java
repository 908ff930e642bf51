package com.pelmevex.app167925.wedgit.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Zoomable image view of the app: the PhotoView library's view, with its attacher (zoom state,
 * taps and long presses) reachable by subclasses.
 */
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

    public PhotoViewAttacher getAttacher() {
        return (PhotoViewAttacher) getIPhotoViewImplementation();
    }
}
