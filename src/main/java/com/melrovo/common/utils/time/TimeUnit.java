/*
 * Counts down to a deadline by posting one Runnable on a main-looper Handler, which calls the
 * callback when it fires. restart sets the deadline, pause removes the pending Runnable and
 * records the pause moment, and resume reposts it for the uptime left. These methods are
 * synchronized on the instance, and onDestroy drops the callback and any pending post.
 */
package com.melrovo.common.utils.time;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.melrovo.log.Logger;

public class TimeUnit implements ITime {
    private final static Logger LOGGER = Logger.getLogger("TimeUnit", "COMMON");
    /**
     * 定时器开始时间
     */
    private long startTime = -1;
    /**
     * The end time
     * 结束时间
     */
    private long mEndTime;
    /**
     * Whether to pause
     * 是否暂停
     */
    private boolean mPause = false;
    private boolean mRemoved = false;
    private ITimeCallback callback;

    private long mPauseTime = -1;
    private long mPauseRealTime = -1;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private long mStopTimeInFuture = -1;
    private long mStopRealTimeInFuture = -1; //Use uptimeMillis to calculate as the actual time

    public TimeUnit() {
        startTime = -1;
        mPauseTime = -1;
        mPauseRealTime = -1;
    }

    /**
     * Stores an end time only; nothing is posted until restart is called.
     */
    public TimeUnit(boolean restart, long time, ITimeCallback callback) {
        this.callback = callback;
        if (restart) {
            this.mEndTime = time;
        } else {
            this.mEndTime = System.currentTimeMillis() + time * 1000;
        }
    }

    public void setCallback(ITimeCallback callback) {
        this.callback = callback;
    }

    public void restart(long time) {
        restart(false, time);
    }

    /**
     * With reTime, time is an absolute wall-clock deadline in ms; otherwise it is seconds from
     * now, so restart(false, 5) posts with a 5000 ms delay. Non-positive time is ignored.
     */
    public synchronized void restart(boolean reTime, long time) {
        if (time <= 0)
            return;

        long time2;

        if (reTime) {
            mStopTimeInFuture = time;
            time2 = mStopTimeInFuture - System.currentTimeMillis();
        } else {
            mStopTimeInFuture = System.currentTimeMillis() + time * 1000;
            time2 = time * 1000;
        }

        mPause = false;
        // Clears any earlier post so only one expiry is pending at a time.
        mHandler.removeCallbacksAndMessages(null);

        // Uptime deadline used by resume, so wall-clock changes while paused do not shift it.
        mStopRealTimeInFuture = SystemClock.uptimeMillis() + time2;

        mHandler.postDelayed(mTimeOverRunnable,time2);
    }

    private Runnable mTimeOverRunnable = new Runnable() {
        @Override
        public void run() {
            TimeUnit.this.timeOver();
        }
    };


    private void timeOver(){
        // Local copy so a concurrent onDestroy clearing the field cannot null it between the check
        // and the call.
        ITimeCallback callback = this.callback;
        if (callback == null){
            return;
        }

        callback.onTimeOver();
    }

    public synchronized boolean isPause() {
        return mPause;
    }

    public synchronized void pause() {
        if (mPause) return;

        mPause = true;
        mPauseTime = System.currentTimeMillis();
        mPauseRealTime = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mTimeOverRunnable);

    }

    public synchronized void resume() {
        if (!mPause) {
            LOGGER.e("resume: The TimeUnit is not pause cannot call resume!");
            return;
        }
        mPause = false;
        // Remaining delay is the uptime deadline minus the pause moment: deadline 10000 and paused
        // at 7000 repost for 3000 ms. If nothing remains, the timer is unpaused but nothing is
        // posted.
        long time = mStopRealTimeInFuture - mPauseRealTime;
        if (time <= 0){
            LOGGER.w("resume time:"+time);
            return;
        }

        mHandler.removeCallbacksAndMessages(null);
        mStopRealTimeInFuture = SystemClock.uptimeMillis() + time;
        mHandler.postDelayed(mTimeOverRunnable,time);
    }

    public synchronized long getNotRunTime() {
        // Whole seconds from the last pause to the wall-clock deadline, rounded half up: 2499 ms
        // gives 2 and 2500 ms gives 3.
        long notRunTime = mStopTimeInFuture - mPauseTime;
        long result = notRunTime / 1000;
        if (notRunTime % 1000 < 500) {
            return result;
        }
        return result + 1;
    }

    public synchronized void onDestroy() {
        mPause = true;
        this.callback = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
