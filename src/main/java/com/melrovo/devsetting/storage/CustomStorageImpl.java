/*
 * Implements the same storage interface by delegating almost every setting to DeviceManager's
 * static methods, with no key-value store of its own. Creating the singleton initializes
 * DeviceManager, so that setup happens on the first getInstance call. Change notification comes
 * from DeviceManager: initObserver registers a CDataObserver, which passes the listener type
 * DeviceManager reports straight to DataManager. Volume mode, show-mode plan, default schedule and
 * terminal status are not kept by this backend: their setters return 0 and their getters return 0
 * or null.
 */
package com.melrovo.devsetting.storage;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.devsetting.storage.custom.CustomDataObserver;
import com.melrovo.devsetting.storage.custom.DataManager;
import com.melrovo.devsetting.storage.custom.DeviceManager;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.DefaultScheduleParam;
import com.melrovo.devsetting.storage.custom.bean.DeviceInfoParam;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.devsetting.storage.custom.bean.PublishInfo;
import com.melrovo.devsetting.storage.custom.bean.ShowModeParam;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.devsetting.storage.custom.bean.TimeZoneParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;
import com.dalmedor.protocol.serversdk.bean.TerminalStatusParam;

public class CustomStorageImpl extends BaseStorageApi {
    private static final String TAG = "CustomStorageImpl";
    private static final Logger logger = Logger.getLogger(TAG, "storage");
    /**
     * Set by initObserver and cleared by destroy. DeviceManager is given the same object.
     */
    private CustomDataObserver dataObserver;
    /**
     * Runs once, when Holder is first loaded, so DeviceManager is initialized before any method
     * here can be called.
     */
    private CustomStorageImpl() {
        DeviceManager.initDeviceManager();
    }

    private static final class Holder {
        private static final CustomStorageImpl CUSTOM_STORAGE = new CustomStorageImpl();
    }


    public static CustomStorageImpl getInstance(){
        return Holder.CUSTOM_STORAGE;
    }

    /**
     * Each call registers a new CDataObserver, through which DeviceManager delivers changes.
     */
    @Override
    public void initObserver() {
        dataObserver = new CDataObserver();
        DeviceManager.addListener(dataObserver);
    }

    /**
     * removeListener is called with no argument. initObserver must run again before events resume.
     */
    @Override
    public void destroy() {
        DeviceManager.removeListener();
        dataObserver = null;
    }

    @Override
    public int setVolumeMode(int mode) {
        return 0;
    }

    @Override
    public int getVolumeMode() {
        return 0;
    }

    /**
     * Always reports 0, whatever DeviceManager does.
     */
    @Override
    public int recoveryDefaultParam() {
        DeviceManager.recoveryDefaultParam();
        return 0;
    }

    /**
     * Sends a new DeviceInfoParam built from the lock value alone.
     */
    @Override
    public int setScreenLock(boolean lock) {
        DeviceManager.setDeviceInfoParam(new DeviceInfoParam(lock));
        return 0;
    }

    @Override
    public boolean getScreenLock() {
        return DeviceManager.getDeviceInfoParam().isScreenLock();
    }

    @Override
    public int setSwitchPlan(ShowModeParam param) {
        return 0;
    }

    @Override
    public ShowModeParam getSwitchPlan() {
        return null;
    }

    @Override
    public DefaultScheduleParam getDefaultScheduleParam() {
        return null;
    }

    @Override
    public int setTerminalStatusParam(TerminalStatusParam param) {
        return 0;
    }

    @Override
    public TerminalStatusParam getTerminalStatusParam() {
        return null;
    }

    /**
     * Like setScreenLock, sends a DeviceInfoParam built from a single value, here the name.
     */
    @Override
    public void setDeviceName(String name) {
        DeviceManager.setDeviceInfoParam(new DeviceInfoParam(name));
    }

    @Override
    public String getDeviceName() {
        return DeviceManager.getDeviceInfoParam().getDeviceName();
    }

    @Override
    public void setPowerPlan(TimingPlan plan) {
        DeviceManager.setPowerPlan(plan);
    }

    @Override
    public TimingPlan getPowerPlan() {
        return DeviceManager.getPowerPlan();
    }

    @Override
    public void setInputPlan(TimingPlan plan) {
        DeviceManager.setInputPlan(plan);
    }

    @Override
    public TimingPlan getInputPlan() {
        return DeviceManager.getInputPlan();
    }

    /**
     * isPlayerVolume is not used. Unlike the common backend, no system volume is set and no
     * PLAN_VOLUME event is sent here.
     */
    @Override
    public void setVolumeParam(VolumeParam param,boolean isPlayerVolume) {
        DeviceManager.setVolumeParam(param);
    }

    /**
     * The volume comes entirely from DeviceManager's plan, with no live system-volume read as in
     * the common backend.
     */
    @Override
    public VolumeParam getVolumeParam() {
        return DeviceManager.getVolumePlan();
    }

    @Override
    public void setNtpServerParam(NtpServerParam param) {
        DeviceManager.setNtpServerParam(param);
    }

    @Override
    public NtpServerParam getNtpServerParam() {
        return DeviceManager.getNtpServerParam();
    }

    @Override
    public void setIPCParam(IPCParam param) {
        DeviceManager.setIPCParam(param);
    }

    @Override
    public IPCParam getIPCParam() {
        return DeviceManager.getIPCParam();
    }

    @Override
    public void setPublishInfo(PublishInfo info) {
        DeviceManager.setPublishInfo(info);
    }

    @Override
    public PublishInfo getPublishInfo() {
        return DeviceManager.getPublishInfo();
    }

    @Override
    public void setBackgroundLightParam(BackgroundLightParam param) {
        DeviceManager.setBackgroundLightParam(param);
    }

    @Override
    public BackgroundLightParam getBackgroundLightParam() {
        return DeviceManager.getBackgroundLightParam();
    }

    @Override
    public void setTemperatureParam(TemperatureParam param) {
        DeviceManager.setTemperatureParam(param);
    }

    @Override
    public TemperatureParam getTemperatureParam() {
        return DeviceManager.getTemperatureParam();
    }


    @Override
    public void setLogoParam(LogoParam param) {
        DeviceManager.setLogoParam(param);
    }

    @Override
    public LogoParam getLogoParam() {
        return DeviceManager.getLogoParam();
    }

    @Override
    public void setTimeZoneParam(TimeZoneParam param) {
        DeviceManager.setTimeZoneParam(param);
    }

    @Override
    public TimeZoneParam getTimeZoneParam() {
        return DeviceManager.getTimeZoneParam();
    }


    /**
     * The listenerType from DeviceManager is passed on unchanged, so DataManager receives whatever
     * id DeviceManager supplies. The common backend instead derives the id from the changed key.
     */
    static class  CDataObserver implements CustomDataObserver{

        @Override
        public void onChange(BaseParam info, int listenerType) {
            // A null info is logged and no event is sent, even when listenerType is set.
            if (info == null) {
                logger.i("SettingDataObserver uri is null");
                return;
            }
            DataManager.sendEmptyEvent(listenerType);

        }

    }


}
