/*
 * Single hook a timer calls once its countdown has expired.
 */
package com.melrovo.common.utils.time;

public interface ITimeCallback {

    /** 时间到了*/
    void onTimeOver();

}
