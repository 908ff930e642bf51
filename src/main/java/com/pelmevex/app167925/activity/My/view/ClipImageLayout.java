/*
 * Crops a picture to a square. A full-size ImageView in MATRIX mode is driven by one shared
 * Matrix, which pinches (via ScaleGestureDetector) and one-finger drags both change. After every
 * change the matrix is pushed back to the view. dispatchDraw darkens everything outside a square
 * frame, vertically centred, and outlines the frame. getClippedBitmap renders the ImageView at
 * view size and cuts out that square. setImageBitmap should run after layout: with zero width the
 * matrix stays identity and no initial fit happens.
 */
package com.pelmevex.app167925.activity.My.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The crop screen's view: the picture can be dragged and pinched under a square frame that spans
 * the width less a margin; getClippedBitmap returns what lies inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {
    private ImageView imageView;
    /**
     * The only transform for the picture. It accumulates scale and translation and is reset only
     * by setImageBitmap.
     */
    private Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private Paint framePaint = new Paint();
    private Paint shadePaint = new Paint();
    private int margin;
    /**
     * The previous touch position, the baseline each move's drag delta is measured from.
     */
    private float lastX, lastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 20dp margin on each side of the frame; on a density-2 screen this is 40px.
        margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        // Black with alpha 0x99, about 60% opaque, for the area outside the frame.
        shadePaint.setColor(0x99000000);
        setWillNotDraw(false);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, on top of the current matrix, so factors
                // compound with no minimum or maximum.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                imageView.setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        matrix.reset();
        // Before layout getWidth() is 0, so the picture keeps the identity matrix and shows at
        // natural size in the top-left.
        if (bitmap != null && getWidth() > 0) {
            // The picture starts filling the frame's width, centred.
            float scale = (float) frameSide() / bitmap.getWidth();
            matrix.postScale(scale, scale);
            // Example: width 1080, margin 40, so the side is 1000; a 2000x1500 bitmap scales by
            // 0.5 to 1000x750, and with height 1600 it shifts down (1600-750)/2 = 425, centred on
            // the frame.
            matrix.postTranslate(margin, (getHeight() - bitmap.getHeight() * scale) / 2);
        }
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current pinch
        // before a drag is applied.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the baseline moves to a remaining finger (index 1 if index
                // 0 lifted, else index 0) so the next single-finger move doesn't jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag applies only with one finger and no pinch under way. The baseline is
                // still updated, so the move after a pinch starts from the current position.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    imageView.setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // Always consumes the event so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int side = frameSide();
        // The frame is centred vertically; the four shade rectangles cover above, below, left and
        // right of it without overlapping.
        int top = (getHeight() - side) / 2;
        canvas.drawRect(0, 0, getWidth(), top, shadePaint);
        canvas.drawRect(0, top + side, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, top, margin, top + side, shadePaint);
        canvas.drawRect(margin + side, top, getWidth(), top + side, shadePaint);
        canvas.drawRect(margin, top, margin + side, top + side, framePaint);
    }

    private int frameSide() {
        // Clamped to 0 when the view is narrower than two margins, such as before layout.
        return Math.max(getWidth() - 2 * margin, 0);
    }

    /**
     * The part of the picture inside the frame, or null before the view has a size.
     */
    public Bitmap getClippedBitmap() {
        int side = frameSide();
        // Also returns null when the view is shorter than the frame, since the cut below would
        // fall outside the bitmap.
        if (side <= 0 || getHeight() < side) {
            return null;
        }
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The crop is taken from the on-screen rendering, so the result is side x side view pixels
        // (for example 1000x1000), not the source bitmap's resolution.
        imageView.draw(new Canvas(whole));
        return Bitmap.createBitmap(whole, margin, (getHeight() - side) / 2, side, side);
    }
}
