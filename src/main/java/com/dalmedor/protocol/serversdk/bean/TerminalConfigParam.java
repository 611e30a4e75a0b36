package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * A terminal setting the platform sets or reads, named by configType (volume, light, logo,
 * password, ...).
 */
public class TerminalConfigParam extends ServerData {
    private String configType;
    private int backLightLevel;
    private boolean autoLightEnable;
    private boolean switchPlanEnable;
    private boolean defaultScheduleEnable;
    private String defaultScheduleName;
    private int lightMode;
    private boolean logoEnable;
    private String newPwd;
    private String oldPwd;
    private int protectedValue;
    private int securityValue;
    private int volume;

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public int getBackLightLevel() {
        return backLightLevel;
    }

    public void setBackLightLevel(int backLightLevel) {
        this.backLightLevel = backLightLevel;
    }

    public boolean isAutoLightEnable() {
        return autoLightEnable;
    }

    public void setAutoLightEnable(boolean autoLightEnable) {
        this.autoLightEnable = autoLightEnable;
    }

    public boolean isSwitchPlanEnable() {
        return switchPlanEnable;
    }

    public void setSwitchPlanEnable(boolean switchPlanEnable) {
        this.switchPlanEnable = switchPlanEnable;
    }

    public boolean isDefaultScheduleEnable() {
        return defaultScheduleEnable;
    }

    public void setDefaultScheduleEnable(boolean defaultScheduleEnable) {
        this.defaultScheduleEnable = defaultScheduleEnable;
    }

    public String getDefaultScheduleName() {
        return defaultScheduleName;
    }

    public void setDefaultScheduleName(String defaultScheduleName) {
        this.defaultScheduleName = defaultScheduleName;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public boolean isLogoEnable() {
        return logoEnable;
    }

    public void setLogoEnable(boolean logoEnable) {
        this.logoEnable = logoEnable;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public int getProtectedValue() {
        return protectedValue;
    }

    public void setProtectedValue(int protectedValue) {
        this.protectedValue = protectedValue;
    }

    public int getSecurityValue() {
        return securityValue;
    }

    public void setSecurityValue(int securityValue) {
        this.securityValue = securityValue;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
