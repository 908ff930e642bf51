/*
 * Draws a Fresco picture through one Matrix that the touch gestures change. Every touch event goes
 * to a ScaleGestureDetector (pinch) and a GestureDetector (tap, double tap, drag). Each gesture
 * changes the matrix and the scale field together, then fixBounds pulls the translation back into
 * range and invalidates. onDraw applies the matrix to the canvas, and onTouchEvent tells the
 * parent, from the current scale, whether it may take the touch.
 */
package com.pelmevex.app167925.activity.photo.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco picture that can be zoomed: pinch (1x to 3x), double tap (1x / 2x) and drag while
 * zoomed. While zoomed the parent (the photo pager) does not take the drag away. A single tap
 * goes to the photo-tap listener.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    /**
     * Upper limit for pinching. Double tap only ever sets 2x, and the lower limit of 1x is fixed
     * in onScale.
     */
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    /**
     * Zoom factor kept in step with the matrix. fixBounds and the parent-interception check read
     * it instead of the matrix.
     */
    private float scale = 1f;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the new total zoom to 1..3. For example, scale 2.5 with a pinch factor of
                // 1.5 gives 3.75, capped to 3, so the step applied is 3 / 2.5 = 1.2, scaled about
                // the fingers' focus point.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down event lets the detector go on to report taps, double taps and
                // scrolls for the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    // Position relative to the view's size, not the zoomed picture. A tap at x =
                    // 270 on a 540-wide view gives 0.5.
                    photoTapListener.onPhotoTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    matrix.reset();
                    scale = 1f;
                } else {
                    scale = 2f;
                    // setScale replaces the whole matrix, dropping any earlier pan, and keeps the
                    // tapped point where it was.
                    matrix.setScale(scale, scale, e.getX(), e.getY());
                    fixBounds();
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // The distance is the previous position minus the new one, so it is negated to
                    // move the picture with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    fixBounds();
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * The picture has arrived (its size in pixels): it is shown whole again.
     */
    public void update(int imageWidth, int imageHeight) {
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    /**
     * Keeps the zoomed picture covering the view: no empty band at an edge.
     */
    private void fixBounds() {
        float[] values = new float[9];
        matrix.getValues(values);
        float dx = values[Matrix.MTRANS_X];
        float dy = values[Matrix.MTRANS_Y];
        // Allowed translation range is minX..0. At scale 2 on a 500-wide view, minX = 500 - 1000 =
        // -500. At scale 1 the range is just 0, which removes any pan left after pinching back
        // out.
        float minX = getWidth() - getWidth() * scale;
        float minY = getHeight() - getHeight() * scale;
        matrix.postTranslate(Math.max(minX, Math.min(0, dx)) - dx, Math.max(minY, Math.min(0, dy)) - dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag can run in the same gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // The pager may take the touch only at 1x with a single finger. Zoomed drags and
            // pinches stay with this view.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore confine the matrix to this view's drawing.
        int saved = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
