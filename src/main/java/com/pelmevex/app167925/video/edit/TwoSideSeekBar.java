/*
 * A custom view drawn over a thumbnail strip. The two vertical edges of a white frame are
 * draggable handles, everything outside them is shaded, and a line loops through the frame while
 * playback runs. Handle positions are pixel x-values on a track from edge to edge plus GRID_COUNT
 * cell widths. Durations map pixels to milliseconds through one cell's width and its time.
 * Dragging stops the line and reports offsets to the listener; lifting the finger reports the end
 * and restarts the loop for the new crop length.
 */
package com.pelmevex.app167925.video.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The crop window laid over the thumbnail strip of a video: two handles pick the part to keep
 * (at most mDefaultTotalDuration seconds, spread over GRID_COUNT thumbnails), and a line runs
 * through the window while the picked part plays.
 */
public class TwoSideSeekBar extends View {

    public interface OnVideoStateChangeListener {
        void onOffsetChanged(float leftOffset, float rightOffset);

        void onSeekStart();

        void onSeekEnd();
    }

    /**
     * The track is split into this many equal cells, which sets both the cell width and the time
     * per cell.
     */
    private static final int GRID_COUNT = 10;

    /**
     * The cap, in seconds, on the video time the whole track stands for.
     */
    private final int mDefaultTotalDuration = 10;
    /**
     * A horizontal margin of 30dp, left before the first cell and after the last.
     */
    private final float edge;
    /**
     * How far a touch may land from a handle, 24dp, and still grab it.
     */
    private final float touchSlop;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint progressPaint = new Paint();

    private int totalDuration;
    /**
     * -1 marks handles not placed yet; ensureHandles then puts them at the track's two ends.
     */
    private float leftX = -1;
    private float rightX = -1;
    /**
     * The fraction from 0 to 1 of the window the line has crossed.
     */
    private float progress;
    /**
     * 0 means no drag, 1 the left handle, 2 the right handle.
     */
    private int dragging;
    private ValueAnimator animator;
    private OnVideoStateChangeListener listener;

    public TwoSideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        edge = 30 * density;
        touchSlop = 24 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(2 * density);
    }

    public int getmDefaultTotalDuration() {
        return mDefaultTotalDuration;
    }

    /**
     * Milliseconds of video per thumbnail.
     */
    public int getDurationPerGrid() {
        // A video longer than the cap, or of unknown length (0 or below), is spread over the
        // capped time: 10s * 1000 / 10 = 1000ms per cell, while a 5s video gives 500ms.
        if (totalDuration > mDefaultTotalDuration || totalDuration <= 0) {
            return mDefaultTotalDuration * 1000 / GRID_COUNT;
        }
        return totalDuration * 1000 / GRID_COUNT;
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds;
        // A new duration puts both handles back at the full track on the next draw or touch.
        leftX = -1;
        rightX = -1;
        invalidate();
    }

    public int getSingleWidth() {
        // Falls back to the screen width when the view has no width yet.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Cells share the width left after both margins: 1080px at density 3 gives (1080 - 180) /
        // 10 = 90px.
        return (int) ((width - 2 * edge) / GRID_COUNT);
    }

    public int getSingleHeight() {
        // Falls back to 50dp before the view has a height.
        return getHeight() > 0 ? getHeight() : (int) (50 * getResources().getDisplayMetrics().density);
    }

    /**
     * Length of the picked part in milliseconds.
     */
    public long getCropTime() {
        ensureHandles();
        // Pixel width over cell width gives a count of cells, times each cell's milliseconds:
        // 450px at 90px and 1000ms per cell gives 5000ms.
        return (long) ((rightX - leftX) / getSingleWidth() * getDurationPerGrid());
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener listener) {
        this.listener = listener;
    }

    public void restartProgress() {
        // Any running loop is cancelled first, so only one animator drives the line.
        stopProgress();
        long duration = getCropTime();
        // With zero or negative length no animator starts, and onDraw then draws no line.
        if (duration <= 0) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        // Repeats until stopProgress, one pass per crop length, so the line starts again at the
        // left handle on each loop.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
            // Nulling it is what hides the line, since onDraw draws it only while an animator
            // exists.
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    public void release() {
        stopProgress();
        // Without the listener, later touches report nothing.
        listener = null;
    }

    private void ensureHandles() {
        // If either handle is unset, both go back to full width, so neither is kept alone.
        if (leftX < 0 || rightX < 0) {
            leftX = edge;
            rightX = edge + getSingleWidth() * GRID_COUNT;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureHandles();
        int height = getHeight();
        // The shade covers from the view's left side to the left handle, and from the right handle
        // to the view's right side.
        canvas.drawRect(0, 0, leftX, height, shadePaint);
        canvas.drawRect(rightX, 0, getWidth(), height, shadePaint);
        canvas.drawRect(leftX, 0, rightX, height, framePaint);
        if (animator != null) {
            float x = leftX + (rightX - leftX) * progress;
            canvas.drawLine(x, 0, x, height, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureHandles();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left handle wins when both are within reach: at density 3 the reach on each
                // side is 72px, wider than a 90px minimum window can separate.
                if (Math.abs(x - leftX) <= touchSlop) {
                    dragging = 1;
                } else if (Math.abs(x - rightX) <= touchSlop) {
                    dragging = 2;
                } else {
                    // Touches away from both handles are not consumed, so other views can take
                    // them.
                    return false;
                }
                stopProgress();
                if (listener != null) {
                    listener.onSeekStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The window is kept at least one cell wide.
                float minGap = getSingleWidth();
                if (dragging == 1) {
                    // The left handle stays between the margin and one cell before the right
                    // handle.
                    leftX = Math.max(edge, Math.min(x, rightX - minGap));
                } else if (dragging == 2) {
                    // The right handle stays between one cell after the left handle and the
                    // track's end.
                    rightX = Math.min(edge + getSingleWidth() * GRID_COUNT, Math.max(x, leftX + minGap));
                }
                invalidate();
                if (listener != null) {
                    listener.onOffsetChanged(leftX, rightX);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag that grabbed a handle reports its end and restarts the loop.
                if (dragging != 0) {
                    dragging = 0;
                    if (listener != null) {
                        listener.onSeekEnd();
                    }
                    restartProgress();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
