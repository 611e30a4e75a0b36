/*
 * Contract for display and audio system settings: volume mode, LCD/HDMI resolution, overscan and
 * DVI mode. Each has a setter that returns an int status and a matching getter, plus one generic
 * request/response call.
 */
package com.melrovo.devsetting.api;

import com.melrovo.devsetting.LcdHdmiConfig;
import com.melrovo.devsetting.Request;
import com.melrovo.devsetting.Response;

/**
 * 系统配置
 */

public interface ISystemConfig {
    /**
     * 音量模式设置
     */
    int setVolumeMode(int volumeMode);
    int getVolumeMode();

    /**
     * 屏幕分辨率模式设置
     */
    int setLedHdmiRes(LcdHdmiConfig lcdHdmiConfig);
    LcdHdmiConfig getLedHdmiRes();

    /**
     * 指定输出视频大小
     */
    int setOverScan(int overScan);
    int getOverScan();

    /**
     * 视频格式设置
     */
    int setEnableDviMode(int dviMode);

    int getDviMode();


    Response transConfig(Request request);
}
