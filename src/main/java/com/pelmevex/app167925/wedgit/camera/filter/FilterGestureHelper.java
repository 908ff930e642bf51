package com.pelmevex.app167925.wedgit.camera.filter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns horizontal swipes over a preview into filter changes: a swipe to the left moves to the next
 * filter, to the right to the previous one. The listener gets the running index (it may go below
 * zero or past the last filter; the receiver wraps it).
 */
public class FilterGestureHelper {

    public interface OnFilterSwipeListener {
        void onFilterSwiped(int filterIndex);
    }

    private final GestureDetector detector;
    private OnFilterSwipeListener listener;
    private int index;

    public FilterGestureHelper(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                index += e2.getX() < e1.getX() ? 1 : -1;
                if (listener != null) {
                    listener.onFilterSwiped(index);
                }
                return true;
            }
        });
    }

    public void setOnFilterSwipeListener(OnFilterSwipeListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
