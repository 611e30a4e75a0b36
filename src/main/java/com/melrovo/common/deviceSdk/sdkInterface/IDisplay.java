package com.melrovo.common.deviceSdk.sdkInterface;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.LcdHdmiConfig;

/**
 * Screen control. Most setters report an int status instead of throwing, and each implementation
 * decides what each code means.
 */
public interface IDisplay {

    /**
     * 亮屏
     */
    void enableBacklight();

    /**
     * 暗屏
     */
    void disableBacklight();

    /**
     * 更新原始背光亮度
     * @param value  背光值
     * @return
     */
    int setBacklightValue(int value);

    /**
     * 获取原始背光亮度
     * @return
     */
    int getBacklightValue();

    /**
     * 获取分辨率
     * @return
     */
    String getResolution();

    /**
     * 获取DVI-HDMI模式
     * @return
     */
    int getEnableDviMode();

    /**
     * 设置DVI-HDMI模式
     * @return
     */
    int setEnableDviMode(boolean value);


    /**
     * 关闭屏幕
     */
    void closeScreen();

    /**
     * 自动调光
     * @return
     */
    AutoBackLightConfig getAutoBackLight();

    /**
     * 设置自动调光
     * @param config  自动调光信息
     * @return
     */
    int updateAutoBackLight(AutoBackLightConfig config);

    /**
     * 获取屏幕旋转模式
     * @return
     */
    int getScreenRotate();

    /**
     * 设置屏幕旋转模式
     * @return
     */
    int setScreenRotate(int value);

    /**
     * 设置设置状态栏显示
     * @return
     */
    int setStatusBarEnable(boolean enable);


    /**
     * 判断屏幕是否亮屏
     * @return
     */
    boolean isScreenBright();

    /**
     * 获取显示高分或标准
     * 2为4K分辨率
     * @return 2为4K分辨率，1为标准分辨率
     */
    int getHik4kSupport();

    /**
     * 设置导航栏显示
     */
    int setNavigationBarEnable(boolean enable);

    /**
     * Get and set pair for the HDMI resolution, passed as an LcdHdmiConfig; the setter returns an
     * int status.
     */
    LcdHdmiConfig getLedHdmiRes();

    int setLedHdmiRes(LcdHdmiConfig config);
}
