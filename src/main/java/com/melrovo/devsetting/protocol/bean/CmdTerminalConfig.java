/*
 * Holds the parameters of one terminal configuration command as a CmdData subclass. configType
 * selects which group of settings the command carries, and the other fields hold the values for
 * each group. Validation rules are declared as annotations from the datacheck package rather than
 * written as code. Range and password rules carry a lock that names one of the configType
 * constants, which ties each rule to its group. Apart from toString the class only has accessors,
 * so it checks nothing itself.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Enable;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.PassWord;
import com.melrovo.devsetting.protocol.CmdData;

public class CmdTerminalConfig extends CmdData {
    public static final String ALL_PARAM = "allParam";
    public static final String VOLUME = "volume";
    public static final String LIGHT = "light";
    public static final String LOGO = "logo";
    public static final String DEFAULT_SCHEDULE = "defaultSchedule";
    public static final int DEFAULT_LIGHT_MODE = 30;
    public static final String PASSWORD = "password";
    public static final String TEMPERATURE = "temperature";
    private static final String TAG = "EhomeTerminalConfigParser";

    /**
     * configType is the key option, and its allowed values are joined from the seven string
     * constants above, ALL_PARAM included. A new group value has to be added to this joined list
     * as well as declared as a constant.
     */
    @Opt(data = VOLUME + "," + LIGHT + "," + LOGO + "," + DEFAULT_SCHEDULE + "," + PASSWORD + "," + TEMPERATURE + "," + ALL_PARAM, key = true)
    private String configType;
    /**
     * Declared range is 0 to 100, tied by its lock to the VOLUME group.
     */
    @Min_Max(min = 0, max = 100, lock = VOLUME)
    private int volume;
    /**
     * The Enable annotation names the lightMode field by a string, so renaming lightMode also
     * means changing this string.
     */
    @Enable("lightMode")
    private boolean autoLightEnable;

    /**
     * Allowed light modes are listed in steps of ten from 30 to 80, and DEFAULT_LIGHT_MODE is the
     * first of them.
     */
    @Opt(data = "30,40,50,60,70,80,", lock = LIGHT)
    private int lightMode;
    @Min_Max(min = 0, max = 100, lock = LIGHT)
    private int backLightLevel;

    /**
     * The logo, plan and default schedule fields carry no annotations, so no declared rule
     * constrains them.
     */
    private boolean logoEnable;

    private boolean volumePlanEnable;
    private boolean switchPlanEnable;

    private boolean defaultScheduleEnable;
    private String defaultScheduleId;
    private String defaultScheduleName;

    /**
     * Both password fields use the PassWord rule under the PASSWORD lock, and toString never
     * prints their contents.
     */
    @PassWord(lock = PASSWORD)
    private String oldPwd;
    @PassWord(lock = PASSWORD)
    private String newPwd;

    private boolean temperatureEnable;
    /**
     * The two temperature limits have shifted ranges that overlap: securityValue 40 to 53 and
     * protectedValue 42 to 55, both locked to TEMPERATURE.
     */
    @Min_Max(min = 40, max = 53, lock = TEMPERATURE)
    private int securityValue;
    @Min_Max(min = 42, max = 55, lock = TEMPERATURE)
    private int protectedValue;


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
        // Builds a debug string on a 100-character initial capacity, prefixed by the inherited
        // toString. Every field is followed by a comma, including the last, so a default instance
        // ends with "protectedValue = 0,}". defaultScheduleId is not listed.
        StringBuilder b = new StringBuilder(100);
        b.append("CmdTerminalConfig{");
        b.append(super.toString());
        b.append("configType = ").append(configType).append(",");
        b.append("volume = ").append(volume).append(",");
        b.append("autoLightEnable = ").append(autoLightEnable).append(",");
        b.append("lightMode = ").append(lightMode).append(",");
        b.append("backLightLevel = ").append(backLightLevel).append(",");
        b.append("logoEnable = ").append(logoEnable).append(",");
        b.append("volumePlanEnable = ").append(volumePlanEnable).append(",");
        b.append("switchPlanEnable = ").append(switchPlanEnable).append(",");
        b.append("defaultScheduleEnable = ").append(defaultScheduleEnable).append(",");
        b.append("defaultScheduleName = ").append(defaultScheduleName).append(",");
        // A null password prints as "null", because StringBuilder.append of a null String writes
        // that word. Any non-null value, even an empty one, prints as "***".
        b.append("oldPwd = ").append(oldPwd == null ? null : "***").append(",");
        b.append("newPwd = ").append(newPwd == null ? null : "***").append(",");
        b.append("temperatureEnable = ").append(temperatureEnable).append(",");
        b.append("securityValue = ").append(securityValue).append(",");
        b.append("protectedValue = ").append(protectedValue).append(",");

        b.append("}");
        return b.toString();
    }
}
