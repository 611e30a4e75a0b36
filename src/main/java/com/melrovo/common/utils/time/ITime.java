/*
 * Contract for a restartable, pausable countdown that reports expiry through an ITimeCallback.
 */
package com.melrovo.common.utils.time;

public interface ITime {

    /**重新设置时间
     * @param time 秒*/
    void restart(long time);

    void restart(boolean absolute, long time);

    void setCallback(ITimeCallback callback);

    void pause();

    void resume();

    boolean isPause();

    long getNotRunTime();

    void onDestroy();
}
