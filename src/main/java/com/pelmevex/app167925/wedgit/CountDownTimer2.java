/*
 * Runs a countdown on the thread whose Looper the Handler was created on. start() fixes an
 * absolute stop time on the elapsed-realtime clock and posts one message. Each handled message
 * works out the time left, calls onTick and re-posts itself, until the time is up and onFinish is
 * called. cancel() sets a flag and drops queued messages. start, cancel and the message handling
 * all lock the timer object, so they never interleave.
 */
package com.pelmevex.app167925.wedgit;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2
{

    /**
     * 在指定的区间内连续调用{@link #onTick(long)}
     *
     * @param millisInFuture
     *            总的计时时间，再调用{@link #start()}之后
     *            超过这个时间{@link #onFinish()}将会被回调。
     *            单位为毫秒。
     *
     * @param countDownInterval
     *            当间隔时，在{@link #onTick(long)}收到回调。
     *            间隔时间为毫秒。
     */
    public CountDownTimer2(long millisInFuture, long countDownInterval)
    {
        // Both values are final, so a later start() after cancel() runs the same duration and
        // interval again.
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 取消计时
     */
    public final synchronized void cancel()
    {
        // The flag is needed as well as removeMessages, because a message already being handled
        // and waiting on this lock is no longer in the queue; it sees the flag and returns without
        // calling onTick.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 开始计时，按间隔调用{@link #onTick(long)}方法
     */
    public final synchronized CountDownTimer2 start()
    {
        // Cleared here so that a timer that was cancelled can be started again.
        mCancelled = false;
        // A zero or negative duration calls onFinish at once, inside start(), with no onTick and
        // no message posted.
        if (mMillisInFuture <= 0)
        {
            onFinish();
            return this;
        }
        // The deadline is absolute, so lateness in handling messages does not add up. Example: a
        // duration of 10000 started at clock 5000 gives a stop time of 15000.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        // Sent without delay, so the first onTick arrives almost at once with about the full
        // duration left.
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     *间隔进行调用的返回方法
     *
     * @param millisUntilFinished 距离结束的剩余时间
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     *计时器结束的返回方法
     */
    public abstract void onFinish();

    /**
     * The single message code, used both to post ticks and to remove them in cancel().
     */
    private static final int MSG = 1;


    // 毫秒
    private final long mMillisInFuture;

    // 毫秒
    private final long mCountdownInterval;

    /**
     * Written by start() and read by every handled message.
     */
    private long mStopTimeInFuture;

    private boolean mCancelled = false;

    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            synchronized (CountDownTimer2.this)
            {
                if (mCancelled)
                {
                    return;
                }

                // Recomputed from the clock on every message, so each tick reports the real time
                // left.
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                // Three cases follow: time is up, less than one interval is left, or at least one
                // full interval is left.
                if (millisLeft <= 0)
                {
                    onFinish();
                } else if (millisLeft < mCountdownInterval)
                {
                    // Last partial interval: tick once, then wait out the rest so the next message
                    // lands on the deadline and takes the finish branch. Example: 300 ms left,
                    // interval 1000, onTick takes 50 ms, so the delay is 250.
                    long delayMillis = 0;
                    final long tickStartTime = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    final long onTickUsingTime = SystemClock.elapsedRealtime() - tickStartTime;
                    delayMillis = millisLeft - onTickUsingTime;
                    // A slow onTick can use up more than the remaining time; the next message is
                    // then sent at once.
                    if(delayMillis<0){
                        delayMillis = 0;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delayMillis);
                } else
                {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // 平均在mCountDownInterval 后收到回调
                    long delay = 0;
                    final long onTickUsingTime = SystemClock.elapsedRealtime() - lastTickStart;
                    // Example: interval 1000 and onTick takes 2500 ms gives -1500; the loop adds
                    // 1000 twice to reach 500, so ticks that were missed are skipped rather than
                    // fired late.
                    delay = mCountdownInterval - onTickUsingTime;
                    // 如果onTick()使用了很多时间，跳转到下一次的间隔
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
