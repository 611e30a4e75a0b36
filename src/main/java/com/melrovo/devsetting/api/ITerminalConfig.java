/*
 * Contract for per-device terminal settings: volume and power plan switches, volume level, NTP
 * server, screen lock, component and auto-start lists, factory reset, face comparison parameters
 * and time zone.
 */
package com.melrovo.devsetting.api;

import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.FaceCompareCfg;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.Request;
import com.melrovo.devsetting.Response;

import java.util.List;
import java.util.TimeZone;

/**
 * device config
 */
public interface ITerminalConfig {

    /**
     * 音量方案启用状态设置
     */
    int setVolumePlanStatus(int status);
    int getVolumePlanStatus();

    /**
     * 音量
     */
    int setVolume(int volume);
    int getVolume();

    /**
     * 电源方案启用状态设置
     */
    int setPowerPlanStatus(int status);
    int getPowerPlanStatus();

    /**
     * 组件列表
     */
    List<ComponentMeta> getComponentList();

    /**
     * ntp
     */
    int setNtpServer(NtpServer ntpServer);
    NtpServer getNtpServer();

    /**
     * ConfigServiceManager reports screen lock as 1 when enabled and 0 otherwise. Its setters for
     * this and for the plan switches treat only 1 as on.
     */
    int getEnableScreenLock();
    int setEnableScreenLock(int status);

    /**
     * 开机自启动
     */
    List<ComponentMeta> getAutoStartComponentList();
    int setAutoStartComponentList(ComponentMeta componentMeta);

    /**
     * 恢复出厂设置
     */
    int recoveryDefaultParam();

    FaceCompareCfg getFaceParamConfig();

    int setFaceParamConfig(FaceCompareCfg faceParamConfig);

    TimeZone getTimeZone();

    /**
     * 设置时区
     */
    int setTimeZone(TimeZone timezone);

    Response transConfig(Request request);
}
