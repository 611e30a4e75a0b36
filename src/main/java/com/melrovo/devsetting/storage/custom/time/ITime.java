/*
 * Contract for a pausable one-shot timer that reports expiry through ITimeCallback.
 */
package com.melrovo.devsetting.storage.custom.time;

public interface ITime {
    void setCallback(ITimeCallback listener);

    void restart(long time);

    void restart(boolean after, long time);

    boolean isPause();

    void pause();

    void resume();

    long getNotRunTime();

    void onDestroy();
}
