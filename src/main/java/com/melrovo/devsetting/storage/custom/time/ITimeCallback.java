/*
 * Single-method callback invoked when an ITime timer reaches its end time.
 */
package com.melrovo.devsetting.storage.custom.time;

public interface ITimeCallback {
    void onTimeOver();
}
