/*
 * Declares the single contract through which the terminal's locally stored settings are read and
 * written: status, the shutdown program, display-mode switching, volume, screen lock, time zone,
 * power and input timing plans, NTP, logo, IPC, temperature, backlight and device name. Most
 * settings come as a getter and setter pair around a bean object. Some setters return an int while
 * others return void, so callers can check a result only for the int-returning ones. Besides the
 * settings, it declares an observer setup, a reset to defaults and a teardown.
 */
package com.melrovo.devsetting.storage.api;

import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.DefaultScheduleParam;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.devsetting.storage.custom.bean.PublishInfo;
import com.melrovo.devsetting.storage.custom.bean.ShowModeParam;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.devsetting.storage.custom.bean.TimeZoneParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;

/**
 * 终端设置，对本地设置参数的统一接口
 */
public interface IStorageManager {

    /**
     * Its name pairs it with destroy at the end of the interface, though the interface itself
     * enforces no call order between them.
     */
    void initObserver();

    TerminalStatusParam getTerminalStatusParam();

    int setTerminalStatusParam(TerminalStatusParam terminalStatusParam);

    /**
     * 获取关机节目信息
     */
    PublishInfo getPublishInfo();

    /**
     * 设置关机节目信息
     */
    void setPublishInfo(PublishInfo publishInfo);

    ShowModeParam getSwitchPlan();

    int setSwitchPlan(ShowModeParam showModeParam);

    VolumeParam getVolumeParam();

    /**
     * Unlike the other bean setters, this one takes an extra boolean alongside the bean.
     */
    void setVolumeParam(VolumeParam volumeParam, boolean isSync);

    /**
     * Volume mode is a bare int kept apart from the VolumeParam bean above, with its own getter
     * and setter.
     */
    int getVolumeMode();

    int setVolumeMode(int volumeMode);

    boolean getScreenLock();

    int setScreenLock(boolean screenLock);

    TimeZoneParam getTimeZoneParam();

    void setTimeZoneParam(TimeZoneParam timeZoneParam);

    TimingPlan getPowerPlan();

    void setPowerPlan(TimingPlan timingPlan);

    TimingPlan getInputPlan();

    void setInputPlan(TimingPlan timingPlan);

    /**
     * Only a getter is declared here; callers get no setter for the default schedule.
     */
    DefaultScheduleParam getDefaultScheduleParam();

    void setNtpServerParam(NtpServerParam ntpServerParam);

    NtpServerParam getNtpServerParam();

    void setLogoParam(LogoParam logoParam);

    LogoParam getLogoParam();

    void setIPCParam(IPCParam ipcParam);

    IPCParam getIPCParam();

    void setTemperatureParam(TemperatureParam temperatureParam);

    TemperatureParam getTemperatureParam();

    void setBackgroundLightParam(BackgroundLightParam backgroundLightParam);

    BackgroundLightParam getBackgroundLightParam();

    /**
     * Takes no argument and returns an int, unlike most of the void setters.
     */
    int recoveryDefaultParam();

    void destroy();

    String getDeviceName();

    void setDeviceName(String devName);
}
