package com.melrovo.common.deviceSdk.sdkInterface;

import com.hikvision.dmb.HighAndLowConfig;

import java.util.List;

/**
 * System queries and actions. Getters return platform strings, and execCommand,
 * updateTemperatureProtect and setLogo report an int status.
 */
public interface ISystem {
    /**
     * 获取主板型号
     * @return String
     */
    String getMotherboardType();

    /**
     * 获取设备型号信息
     * @return
     */
    String getDeviceType();

    /**
     * 获取硬件信息
     * @return
     */
    String getHardwareInfo();

    /**
     * 获取设备系统版本信息
     * @return
     */
    String getSystemVersion();

    /**
     * 重启机器
     */
    void reboot();

    /**
     * 是否已接收到关机广播
     * @return
     */
    boolean isShutDown();

    /**
     * Returns a list because more than one USB path can be reported.
     */
    List<String> getUsbPath();

    /**
     * 获取sd卡存储路径
     * @return 存储路径
     */
    String getSdPath();

    /**
     * openAdb and closeAdb return nothing; read the result back through getAdbStatus.
     */
    void openAdb();

    void closeAdb();

    int getAdbStatus();

    /**
     * 获取设备序列号
     * @return
     */
    String getSerialNumber();

    /**
     * 获取验证码信息
     * @return
     */
    String getVerificationCode();

    /**
     * 修改设置的DMB标志。
     * @param flag true:已设置，false：未设置
     */
    void setDMBFlag(boolean flag);

    /**
     * 获取DMB设置的标志
     * @return
     */
    boolean getDMBFlag();

    /**
     * 获取温度
     * @return
     */
    String getTemperature();

    /**
     * 获取温度保护信息
     * @return
     */
    HighAndLowConfig getTemperatureProtect();

    /**
     * 更新温度保护信息
     * @param config 温度保护告警信息
     * @return
     */
    int updateTemperatureProtect(HighAndLowConfig config);

    /**
     * 执行shell命令
     * @param command shell命令
     * @return
     */
    int execCommand(String command);

    /**
     * 获取设备开机logo信息
     * @return
     */
    int getLogoStatus();

    /**
     * 设置logo, logo只能在开机进行设置
     * @return
     */
    int setLogo(int index);

    /**
     * 获取系统构建描述信息
     * @return String
     */
    String getBuildDesc();

}
