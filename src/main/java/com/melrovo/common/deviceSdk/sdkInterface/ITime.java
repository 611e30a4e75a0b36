package com.melrovo.common.deviceSdk.sdkInterface;

import com.hikvision.dmb.TimeSwitchConfig;

/**
 * Plan times for setTimeSwitch are offsets from 00:00 of the day. Success is 0 and failure is -1.
 */
public interface ITime {
    /**
     * 获取rtc时间
     * @return
     */
    long getRtcTime();

    /**
     * 对时
     * @param time 时间总数
     * @return 0-表示设置成功
     */
    int setTime(long time);

    /**
     * 设置定时开关机时间计划
     * @param startTime 开机时间，从一天的00：00开始计算
     * @param endTime 关机时间，从一天的00：00开始计算
     * @return 0表示操作成功，-1表示操作失败
     */
    int setTimeSwitch(long startTime, long endTime);

    /**
     * 获取定时开关机时间计划
     * @return 开关机时间
     */
    TimeSwitchConfig getTimeSwitch();

    /**
     * 清除定时开关机计划
     */
    boolean clearPlan();
}
