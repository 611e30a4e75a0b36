/*
 * Supplies the fallback SDKApi that SDKApi.init creates when the device SDK service package is not
 * installed, so getApi still hands callers an object. It keeps no state and never reads an
 * argument. Three methods give fixed values: getLedHdmiRes, isSupportDistributeDeploy and
 * isSupportHdmiResSet. Every other method returns null, 0 or false, or does nothing when void.
 * Code that uses SDKApi.getApi() must handle null results wherever this class may be the one
 * chosen.
 */
package com.melrovo.common.deviceSdk;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.TimeSwitchConfig;

import java.util.List;

/**
 * Package-private, and SDKApi's constructor is package-private too, so only code in this package,
 * such as SDKApi.init, can create it.
 */
class DefaultImpl extends SDKApi {

    /**
     * Returns null instead of a schedule, so callers that read fields of the result need a null
     * check first.
     */
    @Override
    public TimeSwitchConfig getTimeSwitch() {
        return null;
    }

    /**
     * Ignores the start and end times and stores nothing, so a later getTimeSwitch still returns
     * null.
     */
    @Override
    public int setTimeSwitch(long start, long end) {
        return 0;
    }

    @Override
    public String getTempProtectHigh() {
        return null;
    }

    @Override
    public HighAndLowConfig getTemperatureProtect() {
        return null;
    }

    @Override
    public int updateTemperatureProtect(HighAndLowConfig config) {
        return 0;
    }

    @Override
    public String getResolution() {
        return null;
    }

    @Override
    public String getTemperature() {
        return null;
    }

    @Override
    public List<String> getUsbPath() {
        return null;
    }

    @Override
    public String getDeviceCode() {
        return null;
    }

    @Override
    public String getBuildDesc() {
        return null;
    }

    @Override
    public String getDeviceType() {
        return null;
    }

    @Override
    public String getSystemVersion() {
        return null;
    }

    @Override
    public String getHardwareInfo() {
        return null;
    }

    @Override
    public String getSerialNumber() {
        return null;
    }

    /**
     * The Ethernet config passed in is not read, and the result is 0 for any input, including
     * null.
     */
    @Override
    public int updateDevInfo(EthernetConfig config) {
        return 0;
    }

    @Override
    public String getVerificationCode() {
        return null;

    }

    /**
     * Both ADB calls are empty, and getAdbStatus below returns 0 whichever one ran last.
     */
    @Override
    public void closeAdb() {
    }

    @Override
    public void openAdb() {

    }

    @Override
    public int getAdbStatus() {
        return 0;
    }

    @Override
    public String getOptimalIp() {
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public int getSadpEnable() {
        return 0;
    }

    /**
     * The SADP start and enable calls return 0 and stopSadp does nothing, so no state changes
     * between starting and stopping.
     */
    @Override
    public int startSadp(String devinfo) {
        return 0;
    }

    @Override
    public void stopSadp() {

    }

    @Override
    public int setSadpEnable(String devinfo, boolean enable) {
        return 0;
    }

    @Override
    public boolean isActivate() {
        return false;
    }

    @Override
    public String getProductType() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    /**
     * modifyPassword and passwordVerifiers both return 0 for any string, including null, and
     * getPassword above stays null after a modify.
     */
    @Override
    public int modifyPassword(String pwd) {
        return 0;
    }

    @Override
    public int passwordVerifiers(String pwd) {
        return 0;
    }

    @Override
    public int getBacklightValue() {
        return 0;

    }

    /**
     * The value is discarded, so getBacklightValue keeps returning 0 after any set.
     */
    @Override
    public int setBacklightValue(int value) {
        return 0;
    }

    @Override
    public void enableBacklight() {

    }

    @Override
    public void disableBacklight() {

    }

    @Override
    public int getLogoStatus() {
        return 0;
    }

    @Override

    public int setLogo(int enable) {
        return 0;
    }

    /**
     * Every key, including null or unknown ones, yields null here.
     */
    @Override
    public String getProperty(String key) {
        return null;
    }

    @Override
    public int setLedHdmiRes(LcdHdmiConfig config) {
        return 0;
    }

    @Override
    public void closeScreen() {

    }

    /**
     * reboot, closeScreen and closeDown have empty bodies, so they return at once with no effect.
     */
    @Override
    public void reboot() {

    }

    @Override
    public void closeDown(String mode) {

    }

    @Override
    public boolean isShutDown() {
        return false;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isStartup() {
        return false;
    }

    @Override
    public void enableProtection(String pkg, boolean enable) {

    }

    /**
     * Builds a new LcdHdmiConfig from the constants 1920, 1080 and 0 on each call, so no instance
     * is shared, and setLedHdmiRes does not change what comes back.
     */
    @Override
    public LcdHdmiConfig getLedHdmiRes() {
        return new LcdHdmiConfig(1920, 1080, 0);
    }

    @Override
    public int setScreenRotate(int rotate) {
        return 0;
    }

    @Override
    public boolean recovery() {
        return false;
    }

    @Override
    public String isSupportMcu() {
        return null;
    }

    @Override
    public boolean isScreenBright() {
        return false;

    }

    @Override
    public String isSupportVGAInput() {
        return null;
    }

    /**
     * This is one of only two isSupport methods here with a non-null answer: this one gives "0",
     * while isSupportHdmiResSet gives "1".
     */
    @Override
    public String isSupportDistributeDeploy() {
        return "0";
    }

    @Override
    public boolean getDMBFlag() {
        return false;
    }

    @Override
    public String isSupportHdmiInput() {
        return null;
    }

    @Override
    public String isSupportHdmiResSet() {
        return "1";
    }

    @Override
    public String isSupportLightSensor() {
        return null;
    }

    @Override
    public String isSupportTempSensor() {
        return null;
    }

    @Override
    public int setEnableDviMode(boolean enable) {
        return 0;
    }

    @Override
    public String getMotherboardType() {
        return null;
    }

    @Override
    public boolean setStartDMBFlag() {
        return false;
    }

    @Override
    public int getScreenRotate() {
        return 0;
    }

    /**
     * The clock reads as 0 and setTime discards its argument, so the time read back never reflects
     * a set.
     */
    @Override
    public long getRtcTime() {
        return 0;
    }

    @Override
    public int setTime(long timeInMillis) {
        return 0;
    }

    @Override
    public AutoBackLightConfig getAutoBackLight() {
        return null;
    }

    @Override
    public int updateAutoBackLight(AutoBackLightConfig config) {
        return 0;
    }

    @Override
    public TaskInfo getTaksInfo(String taskName) {
        return null;
    }

    @Override
    public boolean clearPlan() {
        return false;
    }

    @Override
    public String isSupport433Remoter() {
        return null;
    }

    /**
     * Nothing is stored, so getDMBFlag and isStartDMB stay false whatever is passed, and
     * setStartDMBFlag also reports false.
     */
    @Override
    public void setDMBFlag(boolean s) {
    }

    @Override
    public boolean isStartDMB() {
        return false;
    }

    @Override
    public String isSupportSwitchVideoInput() {
        return null;
    }

    @Override
    public int getHik4kSupport() {
        return 0;
    }

    @Override
    public int getEnableDviMode() {
        return 0;
    }

    @Override
    public String isSupportBacklightAdjust() {
        return null;
    }

    @Override
    public String getVideoDecodeChannels() {
        return null;
    }

    @Override
    public String getSdPath() {
        return null;
    }

    @Override
    public EthernetConfig getEthernetConfig() {
        return null;
    }

    @Override
    public int setNavigationBarEnable(boolean enable) {
        return 0;
    }

    /**
     * The command string is never run, and 0 comes back for any input.
     */
    @Override
    public int execCommand(String cmd) {
        return 0;
    }

    @Override
    public String isSupportPowerLogo() {
        return null;
    }

    @Override
    public boolean isSupportMuilProtocol() {
        return false;
    }

    @Override
    public String getBoardPlatform() {
        return null;
    }

    /**
     * As with setNavigationBarEnable, the flag is ignored and 0 is returned, whether enable is
     * true or false.
     */
    @Override
    public int setStatusBarEnable(boolean enable) {
        return 0;
    }
}
