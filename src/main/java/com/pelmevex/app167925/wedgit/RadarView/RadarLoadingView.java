/*
 * startLoading and stopLoading change the loading flag only on a real change, then redraw and tell
 * the listener, so repeated calls send no extra callbacks. onDraw draws three rings every time
 * and, while loading, draws the sweep at the current angle, advances it and schedules the next
 * frame, so the sweep keeps itself going until stopLoading clears the flag.
 */
package com.pelmevex.app167925.wedgit.RadarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmevex.app167925.R;

/**
 * The radar screen: rings around the centre and, while searching, a turning sweep line. The
 * listener hears when a search starts and stops.
 */
public class RadarLoadingView extends View {

    public interface OnLoadingStateChangedListener {
        void onLoadingStart();

        void onLoadingStop();
    }

    /**
     * One full turn takes 360 / 4 = 90 frames.
     */
    private static final int DEGREES_PER_FRAME = 4;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLoadingStateChangedListener listener;
    private boolean loading;
    private int angle;

    public RadarLoadingView(Context context) {
        this(context, null);
    }

    public RadarLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        // A 1 dp ring stroke; the sweep below is 3 dp.
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        ringPaint.setColor(getResources().getColor(R.color.widget_radar_ring));
        sweepPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        sweepPaint.setColor(getResources().getColor(R.color.widget_radar_sweep));
    }

    public void setOnLoadingStateChangedListener(OnLoadingStateChangedListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        if (!loading) {
            loading = true;
            invalidate();
            if (listener != null) {
                listener.onLoadingStart();
            }
        }
    }

    public void stopLoading() {
        if (loading) {
            loading = false;
            invalidate();
            if (listener != null) {
                listener.onLoadingStop();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius fits the smaller side so every ring stays inside the view.
        float radius = Math.min(cx, cy);
        for (int i = 1; i <= 3; i++) {
            // Rings at a third, two thirds and the full radius; a radius of 300 gives 100, 200 and
            // 300.
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        if (loading) {
            double rad = Math.toRadians(angle);
            // Angle 0 points right and grows clockwise on screen because y increases downward; 90
            // degrees points straight down.
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), sweepPaint);
            // The modulo keeps the angle between 0 and 356.
            angle = (angle + DEGREES_PER_FRAME) % 360;
            // Asks for the next frame; once loading is false no further frame is requested and the
            // sweep stops.
            postInvalidateOnAnimation();
        }
    }
}
