/*
 * Carries one terminal setting change, selected by configType, on top of the shared CmdData
 * fields. The values for volume, backlight, logo, temperature limits, password change and default
 * schedule sit side by side. Annotations from the datacheck package attach rules to fields: @Opt
 * lists allowed values, @Min_Max gives a range, and their lock values repeat configType names such
 * as volume, light and temperature. Plain getters and setters move the values in and out. toString
 * prints most of them for logs, with the passwords reduced to present or absent.
 */
package com.melrovo.devsetting.protocol.bean;

import android.text.TextUtils;

import com.melrovo.common.datacheck.Enable;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.PassWord;
import com.melrovo.devsetting.protocol.CmdData;

public class CmdEzTerminalConfig extends CmdData {

    public static final String VOLUME = "volume";
    public static final String LIGHT = "light";
    public static final String LOGO = "logo";
    public static final String TEMPERATURE = "temperature";
    public static final String DEVICENAME = "deviceName";
    /**
     * 30 is the lowest entry in the allowed lightMode list below.
     */
    public static final int DEFAULT_LIGHT_MODE = 30;
    private static final String TAG = "CmdEzTerminalConfig";
    /**
     * Allowed values are the five names matching the constants above, e.g. setConfigType(VOLUME);
     * key = true marks this field on the annotation.
     */
    @Opt(data = "volume,light,logo,temperature,deviceName", key = true)
    private String configType;

    /**
     * Allowed range is 0 to 100 inclusive per the annotation's min and max. volume below declares
     * the same range with the literal "volume" as its lock instead of a constant.
     */
    @Min_Max(max = 100, min = 0, lock = LIGHT)
    private int backLightLevel;

    @Min_Max(max = 100, min = 0, lock = "volume")
    private int volume;
    @PassWord(lock = "password")
    private String oldPwd;
    @PassWord(lock = "password")
    private String newPwd;
    /**
     * protectedValue may range from 42 to 55 and securityValue from 40 to 53, both under the
     * temperature lock. The ranges overlap, and the annotations alone do not require one value to
     * be above the other.
     */
    @Min_Max(max = 55, min = 42, lock = "temperature")
    private int protectedValue;
    @Min_Max(max = 53, min = 40, lock = "temperature")
    private int securityValue;

    /**
     * Allowed values are given as text, 30 to 80 in steps of 10, with DEFAULT_LIGHT_MODE as the
     * lowest.
     */
    @Opt(data = "30,40,50,60,70,80,", lock = "light")
    private int lightMode;

    @Enable(value = "lightMode")
    private boolean autoLightEnable;
    /**
     * The remaining flags and schedule fields carry no datacheck annotations, so no range or
     * option rule is attached to them in this class.
     */
    private boolean logoEnable;
    private boolean volumePlanEnable;
    private boolean switchPlanEnable;
    private boolean defaultScheduleEnable;
    private String defaultScheduleId;
    private String defaultScheduleName;
    private boolean temperatureEnable;

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isAutoLightEnable() {
        return autoLightEnable;
    }

    public void setAutoLightEnable(boolean autoLightEnable) {
        this.autoLightEnable = autoLightEnable;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getBackLightLevel() {
        return backLightLevel;
    }

    public void setBackLightLevel(int backLightLevel) {
        this.backLightLevel = backLightLevel;
    }

    public boolean isLogoEnable() {
        return logoEnable;
    }

    public void setLogoEnable(boolean logoEnable) {
        this.logoEnable = logoEnable;
    }

    public boolean isDefaultScheduleEnable() {
        return defaultScheduleEnable;
    }

    public void setDefaultScheduleEnable(boolean defaultScheduleEnable) {
        this.defaultScheduleEnable = defaultScheduleEnable;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public boolean isTemperatureEnable() {
        return temperatureEnable;
    }

    public void setTemperatureEnable(boolean temperatureEnable) {
        this.temperatureEnable = temperatureEnable;
    }

    public int getSecurityValue() {
        return securityValue;
    }

    public void setSecurityValue(int securityValue) {
        this.securityValue = securityValue;
    }

    public int getProtectedValue() {
        return protectedValue;
    }

    public void setProtectedValue(int protectedValue) {
        this.protectedValue = protectedValue;
    }

    public boolean isVolumePlanEnable() {
        return volumePlanEnable;
    }

    public void setVolumePlanEnable(boolean volumePlanEnable) {
        this.volumePlanEnable = volumePlanEnable;
    }

    public boolean isSwitchPlanEnable() {
        return switchPlanEnable;
    }

    public void setSwitchPlanEnable(boolean switchPlanEnable) {
        this.switchPlanEnable = switchPlanEnable;
    }

    public String getDefaultScheduleId() {
        return defaultScheduleId;
    }

    public void setDefaultScheduleId(String defaultScheduleId) {
        this.defaultScheduleId = defaultScheduleId;
    }

    public String getDefaultScheduleName() {
        return defaultScheduleName;
    }

    public void setDefaultScheduleName(String defaultScheduleName) {
        this.defaultScheduleName = defaultScheduleName;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100);
        // The log text starts with CmdTerminalConfig{, not the class name, so searches of the logs
        // must use that label. lightMode is printed, but defaultScheduleId is not.
        builder.append("CmdTerminalConfig{");
        builder.append(super.toString());
        builder.append("configType = ");
        builder.append(configType);
        builder.append(",");
        builder.append("volume = ");
        builder.append(volume);
        builder.append(",");
        builder.append("autoLightEnable = ");
        builder.append(autoLightEnable);
        builder.append(",");
        builder.append("lightMode = ");
        builder.append(lightMode);
        builder.append(",");
        builder.append("backLightLevel = ");
        builder.append(backLightLevel);
        builder.append(",");
        builder.append("logoEnable = ");
        builder.append(logoEnable);
        builder.append(",");
        builder.append("volumePlanEnable = ");
        builder.append(volumePlanEnable);
        builder.append(",");
        builder.append("switchPlanEnable = ");
        builder.append(switchPlanEnable);
        builder.append(",");
        builder.append("defaultScheduleEnable = ");
        builder.append(defaultScheduleEnable);
        builder.append(",");
        builder.append("defaultScheduleName = ");
        builder.append(defaultScheduleName);
        builder.append(",");
        // passwords are only reported as present or not
        builder.append("oldPwd = ");
        builder.append(!TextUtils.isEmpty(oldPwd));
        builder.append(",");
        builder.append("newPwd = ");
        builder.append(!TextUtils.isEmpty(newPwd));
        builder.append(",");
        builder.append("temperatureEnable = ");
        builder.append(temperatureEnable);
        builder.append(",");
        builder.append("securityValue = ");
        builder.append(securityValue);
        builder.append(",");
        builder.append("protectedValue = ");
        builder.append(protectedValue);
        builder.append(",");
        builder.append("}");
        return builder.toString();
    }
}
