/*
 * Counts calls and runs a Runnable once the count reaches the period, then starts counting again
 * from zero.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.log.Logger;

/**
 * Describe: implements ITaskCtrl
 */
public class BaseTimerTask implements ITaskCtrl {
    private static final Logger LOGGER = Logger.getLogger("BaseTimerTask", "HTTP");
    protected int mCount = 0;
    protected int mPerdoid = 0;
    protected Runnable taskRunable;

    public BaseTimerTask() {
    }

    public BaseTimerTask(int period, Runnable runnable) {
        mPerdoid = period;
        taskRunable = runnable;
    }


    /**
     * 周期的任务统计，如果到了则执行，如果没到则累加
     */
    public void taskCntAndExecutor() {
        // The check comes before the increment, so period N fires on every (N+1)th call. With
        // period 2, the first two calls raise the count to 2 and the third call runs the task.
        // Period 0 runs it on each call.
        if (mCount >= mPerdoid) {

                mCount = 0;
                if (taskRunable != null) {
                    LOGGER.d("Run Task:" + this);
                    taskRunable.run();
                }

        } else {
            mCount++;
        }
    }

    @Override
    public void stopTask() {

    }

    /**
     * 复位从新计数
     */
    public void reset() {
        mCount = 0;
    }
}
