/*
 * Declares the hardware capability queries a device SDK answers. The isSupport methods return
 * Strings, and SUPPORT and UN_SUPPORT hold the two flag values "1" and "0". ERR_API is an int
 * constant of -1.
 */
package com.melrovo.common.deviceSdk.sdkInterface;

public interface ICapability {
    int ERR_API = -1;
    /**
     * 支持
     */
    String SUPPORT = "1";
    /**
     * 不支持
     */
    String UN_SUPPORT = "0";

    String getProductType();

    String getDeviceCode();

    String getVideoDecodeChannels();

    String isSupportSwitchVideoInput();

    String isSupportVGAInput();

    String isSupportHdmiInput();

    String isSupportDistributeDeploy();

    String isSupportBacklightAdjust();

    String isSupportMcu();

    String isSupport433Remoter();

    String isSupportLightSensor();

    String isSupportTempSensor();

    String getTempProtectHigh();

    /**
     * 获取硬件平台
     * @return
     */
    String getBoardPlatform();

    /**
     * 是否支持获取上下电LOGO设置信息
     * @return
     */
    String isSupportPowerLogo();

    /**
     * 是否支持Hdmi分辨率设置
     * @return
     */
    String isSupportHdmiResSet();
}
