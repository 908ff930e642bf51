/*
 * Adds double-tap reporting to a SimpleDraweeView. Each touch is passed first to a GestureDetector
 * and then to the view's usual handling. When the detector sees a second tap, it calls the
 * registered listener, which takes no argument. Single taps and other touches keep their normal
 * behaviour.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView that reports a double tap (e.g. a title bar double-tapped to scroll its list back to
 * the top). Single taps and other touches go on as usual.
 */
public class DoubleTapSimpleDraweeView extends SimpleDraweeView {

    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private OnDoubleTapListener listener;
    private GestureDetector detector;

    public DoubleTapSimpleDraweeView(Context context) {
        this(context, null);
    }

    public DoubleTapSimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleTapSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming ACTION_DOWN makes onTouchEvent return true, so the view keeps getting
                // the gesture's later events. Without that, the detector would never see the
                // second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    // A missing listener is allowed; the double tap is still consumed.
                    listener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both handlers always run, the detector first. The event is handled if either took it.
        boolean handled = detector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
