package com.melrovo.common.deviceSdk.sdkInterface;

import com.hikvision.dmb.TaskInfo;

/**
 * Runtime checks and process control. The boolean getters only read state.
 */
public interface IUtil {
    /**
     * 判断是否开机
     * @return boolean值： true : 开机
     *          false  : 未开机
     */
    boolean isStartup();

    /**
     * 判断通道初始化是成功
     * @return
     */
    boolean isAvailable();

    /**
     * These are a read and write pair on a start flag; setStartDMBFlag takes no value.
     */
    boolean isStartDMB();

    boolean setStartDMBFlag();

    /**
     * 数据属性获取
     * @param key
     * @return
     */
    String getProperty(String key);

    /**
     * 守护进程
     * @param name
     * @param enable
     */
    void enableProtection(String name, boolean enable);

    /**
     * 关闭指定的进程
     * @param processName
     */
    void closeDown(String processName);

    /**
     * 获取任务信息
     * @param name
     * @return
     */
    TaskInfo getTaksInfo(String name);
}
