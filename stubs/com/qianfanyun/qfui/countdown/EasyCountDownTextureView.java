// Stand-in for the maker's UI library class com.qianfanyun.qfui.countdown.EasyCountDownTextureView (not served by any
// registry), written from the app's calls: shows the time left as HH:MM:SS and counts it down once a second.
package com.qianfanyun.qfui.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class EasyCountDownTextureView extends TextView {
    public interface EasyCountDownListener {
        void onCountDownStart();

        void onCountDownTick(long millisLeft);

        void onCountDownStop();

        void onCountDownFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EasyCountDownListener listener;
    private long endTime;
    private boolean running;

    private final Runnable start = new Runnable() {
        @Override
        public void run() {
            running = true;
            if (listener != null) {
                listener.onCountDownStart();
            }
            tick.run();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endTime - System.currentTimeMillis());
            show(left);
            if (left == 0) {
                running = false;
                if (listener != null) {
                    listener.onCountDownFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onCountDownTick(left);
            }
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public EasyCountDownTextureView(Context context) {
        super(context);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyCountDownTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEasyCountDownListener(EasyCountDownListener listener) {
        this.listener = listener;
    }

    /** Starts counting down from the given time left (milliseconds); the listener hears the start next. */
    public void setTime(long millisLeft) {
        stop();
        endTime = System.currentTimeMillis() + millisLeft;
        show(millisLeft);
        handler.post(start);
    }

    public void stop() {
        handler.removeCallbacks(start);
        handler.removeCallbacks(tick);
        if (running) {
            running = false;
            if (listener != null) {
                listener.onCountDownStop();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void show(long millisLeft) {
        long seconds = (millisLeft + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
