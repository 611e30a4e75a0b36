package com.melrovo.common.deviceSdk;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.TimeSwitchConfig;
import com.hikvision.dmb.capability.InfoCapabilityApi;
import com.hikvision.dmb.display.InfoDisplayApi;
import com.hikvision.dmb.network.InfoNetworkApi;
import com.hikvision.dmb.sadp.InfoSadpApi;
import com.hikvision.dmb.system.InfoSystemApi;
import com.hikvision.dmb.time.InfoTimeApi;
import com.hikvision.dmb.util.InfoUtilApi;

import java.util.List;

/**
 * Implementation that SDKApi.init creates when the device service package is installed. Every
 * method hands the call to the device SDK (com.hikvision.dmb) and returns its answer unchanged.
 */
class SDKImpl extends SDKApi {

    @Override
    public TimeSwitchConfig getTimeSwitch() {
        return InfoTimeApi.getTimeSwitch();
    }

    @Override
    public int setTimeSwitch(long start, long end) {
        return InfoTimeApi.setTimeSwitch(start, end);
    }

    @Override
    public String getTempProtectHigh() {
        return InfoCapabilityApi.getTempProtectHigh();
    }

    @Override
    public HighAndLowConfig getTemperatureProtect() {
        return InfoSystemApi.getTemperatureProtect();
    }

    @Override
    public int updateTemperatureProtect(HighAndLowConfig config) {
        return InfoSystemApi.updateTemperatureProtect(config);
    }

    @Override
    public String getResolution() {
        return InfoDisplayApi.getResolution();
    }

    @Override
    public String getTemperature() {
        return InfoSystemApi.getTemperature();
    }

    @Override
    public List<String> getUsbPath() {
        return InfoSystemApi.getUsbPath();
    }

    @Override
    public String getDeviceCode() {
        return InfoCapabilityApi.getDeviceCode();
    }

    @Override
    public String getBuildDesc() {
        return InfoSystemApi.getBuildDesc();
    }

    @Override
    public String getDeviceType() {
        return InfoSystemApi.getDeviceType();
    }

    @Override
    public String getSystemVersion() {
        return InfoSystemApi.getSystemVersion();
    }

    @Override
    public String getHardwareInfo() {
        return InfoSystemApi.getHardwareInfo();
    }

    @Override
    public String getSerialNumber() {
        return InfoSystemApi.getSerialNumber();
    }

    @Override
    public int updateDevInfo(EthernetConfig config) {
        return InfoNetworkApi.updateDevInfo(config);
    }

    @Override
    public String getVerificationCode() {
        return InfoSystemApi.getVerificationCode();
    }

    @Override
    public void closeAdb() {
        InfoSystemApi.closeAdb();
    }

    @Override
    public void openAdb() {
        InfoSystemApi.openAdb();
    }

    @Override
    public int getAdbStatus() {
        return InfoSystemApi.getAdbStatus();
    }

    @Override
    public String getOptimalIp() {
        return InfoNetworkApi.getOptimalIp();
    }

    @Override
    public boolean isAvailable() {
        return InfoUtilApi.isAvailable();
    }

    @Override
    public int getSadpEnable() {
        return InfoSadpApi.getSadpEnable();
    }

    @Override
    public int startSadp(String devinfo) {
        return InfoSadpApi.startSadp(devinfo);
    }

    @Override
    public void stopSadp() {
        InfoSadpApi.stopSadp();
    }

    @Override
    public int setSadpEnable(String devinfo, boolean enable) {
        return InfoSadpApi.setSadpEnable(devinfo, enable);
    }

    @Override
    public boolean isActivate() {
        return InfoSadpApi.isActivate();
    }

    @Override
    public String getProductType() {
        return InfoCapabilityApi.getProductType();
    }

    @Override
    public String getPassword() {
        return InfoSadpApi.getPassword();
    }

    @Override
    public int modifyPassword(String pwd) {
        return InfoSadpApi.modifyPassword(pwd);
    }

    @Override
    public int passwordVerifiers(String pwd) {
        return InfoSadpApi.passwordVerifiers(pwd);
    }

    @Override
    public int getBacklightValue() {
        return InfoDisplayApi.getBacklightValue();
    }

    @Override
    public int setBacklightValue(int value) {
        return InfoDisplayApi.setBacklightValue(value);
    }

    @Override
    public void enableBacklight() {
        InfoDisplayApi.enableBacklight();
    }

    @Override
    public void disableBacklight() {
        InfoDisplayApi.disableBacklight();
    }

    @Override
    public int getLogoStatus() {
        return InfoSystemApi.getLogoStatus();
    }

    @Override
    public int setLogo(int enable) {
        return InfoSystemApi.setLogo(enable);
    }

    @Override
    public String getProperty(String key) {
        return InfoUtilApi.getProperty(key);
    }

    @Override
    public int setLedHdmiRes(LcdHdmiConfig config) {
        return InfoDisplayApi.setLedHdmiRes(config);
    }

    @Override
    public void closeScreen() {
        InfoDisplayApi.closeScreen();
    }

    @Override
    public void reboot() {
        InfoSystemApi.reboot();
    }

    @Override
    public void closeDown(String mode) {
        InfoUtilApi.closeDown(mode);
    }

    @Override
    public boolean isShutDown() {
        return InfoSystemApi.isShutDown();
    }

    @Override
    public boolean isOnline() {
        return InfoSadpApi.isOnline();
    }

    @Override
    public boolean isStartup() {
        return InfoUtilApi.isStartup();
    }

    @Override
    public void enableProtection(String pkg, boolean enable) {
        InfoUtilApi.enableProtection(pkg, enable);
    }

    @Override
    public LcdHdmiConfig getLedHdmiRes() {
        return InfoDisplayApi.getLedHdmiRes();
    }

    @Override
    public int setScreenRotate(int rotate) {
        return InfoDisplayApi.setScreenRotate(rotate);
    }

    @Override
    public boolean recovery() {
        return InfoSadpApi.recovery();
    }

    @Override
    public String isSupportMcu() {
        return InfoCapabilityApi.isSupportMcu();
    }

    @Override
    public boolean isScreenBright() {
        return InfoDisplayApi.isScreenBright();
    }

    @Override
    public String isSupportVGAInput() {
        return InfoCapabilityApi.isSupportVGAInput();
    }

    @Override
    public String isSupportDistributeDeploy() {
        return InfoCapabilityApi.isSupportDistributeDeploy();
    }

    @Override
    public boolean getDMBFlag() {
        return InfoSystemApi.getDMBFlag();
    }

    @Override
    public String isSupportHdmiInput() {
        return InfoCapabilityApi.isSupportHdmiInput();
    }

    @Override
    public String isSupportHdmiResSet() {
        return InfoCapabilityApi.isSupportHdmiResSet();
    }

    @Override
    public String isSupportLightSensor() {
        return InfoCapabilityApi.isSupportLightSensor();
    }

    @Override
    public String isSupportTempSensor() {
        return InfoCapabilityApi.isSupportTempSensor();
    }

    @Override
    public int setEnableDviMode(boolean enable) {
        return InfoDisplayApi.setEnableDviMode(enable);
    }

    @Override
    public String getMotherboardType() {
        return InfoSystemApi.getMotherboardType();
    }

    @Override
    public boolean setStartDMBFlag() {
        return InfoUtilApi.setStartDMBFlag();
    }

    @Override
    public int getScreenRotate() {
        return InfoDisplayApi.getScreenRotate();
    }

    @Override
    public long getRtcTime() {
        return InfoTimeApi.getRtcTime();
    }

    @Override
    public int setTime(long timeInMillis) {
        return InfoTimeApi.setTime(timeInMillis);
    }

    @Override
    public AutoBackLightConfig getAutoBackLight() {
        return InfoDisplayApi.getAutoBackLight();
    }

    @Override
    public int updateAutoBackLight(AutoBackLightConfig config) {
        return InfoDisplayApi.updateAutoBackLight(config);
    }

    @Override
    public TaskInfo getTaksInfo(String taskName) {
        return InfoUtilApi.getTaskInfo(taskName);
    }

    @Override
    public boolean clearPlan() {
        return InfoTimeApi.clearPlan();
    }

    @Override
    public String isSupport433Remoter() {
        return InfoCapabilityApi.isSupport433Remoter();
    }

    @Override
    public void setDMBFlag(boolean s) {
        InfoSystemApi.setDMBFlag(s);
    }

    @Override
    public boolean isStartDMB() {
        return InfoUtilApi.isStartDMB();
    }

    @Override
    public String isSupportSwitchVideoInput() {
        return InfoCapabilityApi.isSupportSwitchVideoInput();
    }

    @Override
    public int getHik4kSupport() {
        return InfoDisplayApi.getHik4kSupport();
    }

    @Override
    public int getEnableDviMode() {
        return InfoDisplayApi.getEnableDviMode();
    }

    @Override
    public String isSupportBacklightAdjust() {
        return InfoCapabilityApi.isSupportBacklightAdjust();
    }

    @Override
    public String getVideoDecodeChannels() {
        return InfoCapabilityApi.getVideoDecodeChannels();
    }

    @Override
    public String getSdPath() {
        return InfoSystemApi.getSdPath();
    }

    @Override
    public EthernetConfig getEthernetConfig() {
        return InfoNetworkApi.getEthernetConfig();
    }

    @Override
    public int setNavigationBarEnable(boolean enable) {
        return InfoDisplayApi.setNavigationBarEnable(enable);
    }

    @Override
    public int execCommand(String cmd) {
        return InfoSystemApi.execCommand(cmd);
    }

    @Override
    public String isSupportPowerLogo() {
        return InfoCapabilityApi.isSupportPowerLogo();
    }

    @Override
    public boolean isSupportMuilProtocol() {
        // Multiple registration protocols at once are a capability of the device.
        return SUPPORT.equals(InfoCapabilityApi.isSupportMultiProtocol());
    }

    @Override
    public String getBoardPlatform() {
        return InfoCapabilityApi.getBoardPlatform();
    }

    @Override
    public int setStatusBarEnable(boolean enable) {
        return InfoDisplayApi.setStatusBarEnable(enable);
    }
}
