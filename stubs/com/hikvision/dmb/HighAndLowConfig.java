// Stand-in for the device firmware SDK (com.hikvision.dmb): temperature protection setting.
package com.hikvision.dmb;

public class HighAndLowConfig {
    private boolean protect;
    private int safeTemperature;
    private int protectTemperature;

    public boolean isProtect() {
        return protect;
    }

    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    public int getSafeTemperature() {
        return safeTemperature;
    }

    public void setSafeTemperature(int safeTemperature) {
        this.safeTemperature = safeTemperature;
    }

    public int getProtectTemperature() {
        return protectTemperature;
    }

    public void setProtectTemperature(int protectTemperature) {
        this.protectTemperature = protectTemperature;
    }
}
