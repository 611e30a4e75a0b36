/*
 * A one-shot ITime timer that posts a runnable on the main looper and calls the callback when the
 * delay runs out. restart arms it either from a count of seconds or from an absolute wall-clock
 * time, and tracks the target on both the wall clock and the elapsed-realtime clock. pause cancels
 * the post and records both clocks so resume can re-post only the remaining time. onDestroy
 * cancels and drops the callback, so setCallback must come before any later restart.
 */
package com.melrovo.devsetting.storage.custom.time;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melrovo.log.Logger;

public class TimeUnit implements ITime {
    private static final Logger LOGGER = Logger.getLogger("TimeUnit", "COMMON");
    private long mEndTime;
    private boolean mPause = false;
    private boolean mRemoved = false;
    private ITimeCallback callback;
    private long startTime = -1;
    private long mPauseTime = -1;
    private long mPauseRealTime = -1;
    /**
     * Main-looper handler, so callbacks always run on the main thread whatever thread arms the
     * timer.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    //对应System.currentTimeMillis()
    private long mStopTimeInFuture = -1;
    //对应SystemClock.elapsedRealtime()
    private long mStopRealTimeInFuture = -1;
    private Runnable mTimeOverRunnable = new Runnable() {
        @Override
        public void run() {
            timeOver();
        }
    };

    public TimeUnit() {

    }

    /**
     * Only stores the end time and callback; nothing is posted until restart is called.
     */
    public TimeUnit(boolean afterTime, long value, ITimeCallback listener) {
        callback = listener;
        if (afterTime) {
            mEndTime = value;
        } else {
            mEndTime = System.currentTimeMillis() + value * 1000;
        }
    }

    @Override
    public void setCallback(ITimeCallback listener) {
        callback = listener;
    }

    @Override
    public void restart(long time) {
        restart(false, time);
    }

    @Override
    public synchronized void restart(boolean afterTime, long value) {
        // Zero or negative values are ignored and leave any armed timer running.
        if (value <= 0) {
            return;
        }
        long realTime = 0;
        if (afterTime) {
            // Absolute wall-clock millis; the delay is the gap to now, so a target 60000 ms ahead
            // posts with 60000.
            mStopTimeInFuture = value;
            realTime = mStopTimeInFuture - System.currentTimeMillis();
        } else {
            // value is in seconds, so restart(5) posts with 5000 ms.
            mStopTimeInFuture = System.currentTimeMillis() + value * 1000;
            realTime = value * 1000;
        }
        mPause = false;
        mHandler.removeCallbacksAndMessages(null);
        // elapsedRealtime is unaffected by wall-clock changes, so resume measures the remaining
        // time from this target.
        mStopRealTimeInFuture = SystemClock.elapsedRealtime() + realTime;
        mHandler.postDelayed(mTimeOverRunnable, realTime);
    }

    private void timeOver() {
        // Reading callback once into a local keeps the checked value and the called value the
        // same.
        ITimeCallback listener = callback;
        if (listener != null) listener.onTimeOver();
    }

    @Override
    public synchronized boolean isPause() {
        return mPause;
    }

    @Override
    public synchronized void pause() {
        if (mPause) {
            return;
        }
        mPause = true;
        mPauseTime = System.currentTimeMillis();
        mPauseRealTime = SystemClock.elapsedRealtime();
        // Only the runnable is removed; both pause clocks are kept for resume and getNotRunTime.
        mHandler.removeCallbacks(mTimeOverRunnable);

    }

    @Override
    public synchronized void resume() {
        if (!mPause) {
            LOGGER.e("resume: The TimeUnit is not pause cannot call resume!");
            return;
        }
        mPause = false;
        long leftTime = 0;
        leftTime = mStopRealTimeInFuture - mPauseRealTime;
        // If the deadline had already passed at pause time, the timer is left unpaused with
        // nothing posted, so the callback does not fire.
        if (leftTime <= 0) {
            LOGGER.w("resume time:" + leftTime);
            return;
        }
        mStopRealTimeInFuture = SystemClock.elapsedRealtime() + leftTime;
        // The wall-clock target becomes now plus the wall-clock time that was left at pause.
        mStopTimeInFuture = System.currentTimeMillis() + (mStopTimeInFuture - mPauseTime);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(mTimeOverRunnable, leftTime);
    }

    @Override
    public synchronized long getNotRunTime() {
        // Remaining whole seconds measured at pause time, rounded half up: 2499 ms gives 2, 2500
        // gives 3.
        long mLeaveTime = mStopTimeInFuture - mPauseTime;

        long time = mLeaveTime / 1000;

        if ((mLeaveTime % 1000) < 500) {
            return time;
        } else {
            return time + 1;
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Marking paused makes a later pause a no-op, and the null callback means even a resume
        // that re-posts reaches nothing.
        mPause = true;
        callback = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
