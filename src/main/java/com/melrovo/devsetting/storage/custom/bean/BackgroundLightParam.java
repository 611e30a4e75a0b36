/*
 * Holds the backlight brightness level, the automatic adjustment switch and the ambient light
 * mode, with Gson names for JSON and setters that return the same object so calls can be chained.
 * Equality compares all three values, which DeviceSettingInfo.setBackgroundLightParam relies on to
 * decide whether a new value differs from the stored one.
 */
package com.melrovo.devsetting.storage.custom.bean;

import com.melrovo.common.utils.xml.BaseParam;
import com.google.gson.annotations.SerializedName;

/**
 * 后背光亮度参数
 */
public class BackgroundLightParam extends BaseParam {
    private static final long serialVersionUID = 1L;

    /**
     * A freshly built object starts at brightness 60 and light mode 50 until a setter or
     * deserialization replaces them.
     */
    private static final int DEFAULT_LIGHT = 60;
    private static final int DEFAULT_LIGHT_MODE = 50;

    /** 亮度设置 **/
    @SerializedName("light")
    private int mLight = DEFAULT_LIGHT;
    /** 自动调节开关 **/
    @SerializedName("autoLightEnable")
    private boolean mAutoLightEnable = false;
    /** 环境光模式 **/

    @SerializedName("lightMode")
    private int mLightMode = DEFAULT_LIGHT_MODE;

    public int getLight() {
        return mLight;
    }

    /**
     * Returns this so that calls such as setLight(80).setAutoLightEnable(true) can be chained; the
     * value is stored with no range check.
     */
    public BackgroundLightParam setLight(final int light) {
        this.mLight = light;
        return this;
    }

    public boolean isAutoLightEnable() {
        return mAutoLightEnable;
    }

    public BackgroundLightParam setAutoLightEnable(final boolean autoLightEnable) {
        this.mAutoLightEnable = autoLightEnable;
        return this;
    }

    public int getLightMode() {
        return mLightMode;
    }

    public BackgroundLightParam setLightMode(final int lightMode) {
        this.mLightMode = lightMode;
        return this;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        return "BackgroundLightParam{" + "mLight:" + getLight() + ", al:" + isAutoLightEnable() + ", lm:"
                + getLightMode() + "}";
    }

    @Override
    public boolean equals(final Object obj) {
        // Null or any object that is not a BackgroundLightParam is unequal; otherwise light, mode
        // and the auto switch must all match.
        boolean ret = false;
        if (obj instanceof BackgroundLightParam) {
            final BackgroundLightParam param = (BackgroundLightParam) obj;
            ret = param.getLightMode() == this.getLightMode() && param.getLight() == this.getLight()
                    && param.isAutoLightEnable() == this.isAutoLightEnable();
        }
        return ret;
    }
}
