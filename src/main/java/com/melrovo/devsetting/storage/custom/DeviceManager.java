/*
 * Keeps one lazily loaded settings object and one publish-info object in static fields, and offers
 * a getter and setter for each parameter group. Most setters first check that the secret partition
 * has room, then put the value into the shared settings object and save it. If the save fails they
 * put the old value back; if it succeeds most of them pass the stored value and the listener
 * type's ordinal to the single registered observer. initDeviceManager fixes ownership of /secret
 * and, when that partition is short of space, moves its config directory under /data.
 * recoveryDefaultParam resets most groups to defaults, saves and reboots.
 */
package com.melrovo.devsetting.storage.custom;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.PartitionUtil;
import com.melrovo.common.utils.SdkUtils;
import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.custom.bean.BackgroundLightParam;
import com.melrovo.devsetting.storage.custom.bean.DeviceInfoParam;
import com.melrovo.devsetting.storage.custom.bean.DeviceSettingInfo;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.LogoParam;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.devsetting.storage.custom.bean.PublishInfo;
import com.melrovo.devsetting.storage.custom.bean.TemperatureParam;
import com.melrovo.devsetting.storage.custom.bean.TimeZoneParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager {
    private static final Logger logger = Logger.getLogger("DeviceManager", "SETTING");
    /**
     * Only one observer is held; addListener replaces any earlier one.
     */
    private static CustomDataObserver mObserver;

    /**
     * Stays null until the first getSettingInfo call loads it through init.
     */
    private static DeviceSettingInfo mDeviceSettingInfo = null;
    private static PublishInfo mPublishInfo = null;


    public synchronized static boolean isIsSupportInput() {
        return DeviceManager.isSupportInput;
    }

    public synchronized static void setIsSupportInput(boolean isSupportInput) {
        DeviceManager.isSupportInput = isSupportInput;
    }

    /**
     * Only stored and returned by the synchronized accessors above; nothing else in this class
     * reads it.
     */
    private static boolean isSupportInput = false;


    /**
     * The unlocked null check keeps later calls cheap, and init checks again under the class lock
     * so two first callers don't both load the file.
     */
    public static DeviceSettingInfo getSettingInfo() {
        if (mDeviceSettingInfo == null) {
            init();
        }
        return mDeviceSettingInfo;
    }

    /**
     * Falls back to an empty settings object when getSettingFile returns null, so getSettingInfo
     * never hands out null.
     */
    private synchronized static void init() {
        if (mDeviceSettingInfo == null) {
            mDeviceSettingInfo = DeviceSettingInfo.getSettingFile();
            if (mDeviceSettingInfo == null) {
                mDeviceSettingInfo = new DeviceSettingInfo();
            }
        }
    }

    private synchronized static PublishInfo getPublishInstance() {
        initPublishInfo();
        return mPublishInfo;
    }

    /**
     * The shared instance is replaced before saving and is not put back if the save fails, unlike
     * the settings setters.
     */
    private synchronized static boolean updatePublishInfo(PublishInfo info) {
        if (info == null) {
            return false;
        }
        mPublishInfo = info;
        return mPublishInfo.save();
    }

    private synchronized static void initPublishInfo() {
        if (mPublishInfo == null) {
            mPublishInfo = PublishInfo.getPublishInfo();
            if (mPublishInfo == null) {
                mPublishInfo = new PublishInfo();
            }
        }
    }

    /**
     * Observers receive ordinal(), so reordering or inserting constants changes the integers they
     * get.
     */
    public enum LISTENER_TYPE {
        PLAN_POWER,
        PLAN_INPUT,
        PLAN_VOLUME,
        BACKGROUND_LIGHT,
        TEMPERATURE,
        DEFAULT_SCHEDULE,
        SERVER_INFO,
        DEVICE_STATUS,
        IPC,
    }

    public static void initDeviceManager() {
        initSecret();
    }

    /**
     * Becomes true only after the relocation branch of initSecret has run, which stops
     * secrectSpaceNotEnough from calling initSecret again.
     */
    private static boolean isRun = false;

    /**
     * With enough space only the group, owner and mode of /secret are reset. Otherwise dmb/config
     * is copied to /data/service/secret, /secret/dmb is emptied, and a symlink puts the copy back
     * at the old path, so code reading /secret/dmb/config still finds it.
     */
    private static void initSecret() {
        SDKApi.getApi().execCommand("chgrp system /secret/* -R");
        SDKApi.getApi().execCommand("chown system /secret/* -R");
        SDKApi.getApi().execCommand("chmod -R 774 /secret/*");
        if (!PartitionUtil.secrectSpaceEnough()) {//secret不足
            isRun = false;
            try {
                SDKApi.getApi().execCommand("busybox mkdir -p /data/service/secret/dmb/config");
                SDKApi.getApi().execCommand("cp -r /secret/dmb/config  /data/service/secret/dmb");
                SDKApi.getApi().execCommand("busybox chgrp 1000 /data/service/secret/ -R");
                SDKApi.getApi().execCommand("busybox chown 1000 /data/service/secret/ -R");
                SDKApi.getApi().execCommand("chmod -R 774 /data/service/secret/");
                // The old directory has to be gone before ln -s can create the link at the same
                // path.
                SDKApi.getApi().execCommand("rm -rf /secret/dmb/*");
                SDKApi.getApi().execCommand("ln -s /data/service/secret/dmb/config /secret/dmb/config");
            } catch (Exception e) {
                logger.e("symlink /secret error:" + e);
            }
            // Set even when the try block threw, so a failed move is not retried.
            isRun = true;
        }
    }

    public static void addListener(CustomDataObserver observer) {
        // A null observer is ignored and leaves the current one registered.
        if (observer == null) {
            return;
        }
        mObserver = observer;
    }

    public static void removeListener() {
        mObserver = null;
    }

    public static void invoke(BaseParam object, LISTENER_TYPE type) {
        // Copying the field once means a concurrent removeListener cannot null it between the
        // check and the call.
        CustomDataObserver observer = mObserver;
        if (observer == null) {
            return;
        }
        observer.onChange(object, type.ordinal());
    }

    private static Map<LISTENER_TYPE, List<OnConfigChangeListener>> mListener = new HashMap<>();

    public static TimingPlan getPowerPlan() {
        return getSettingInfo().getPowerStatus();
    }

    /**
     * When setPowerStatus returns false, nothing is saved or notified and true is returned.
     * Otherwise the settings are saved, the old plan is restored if the save fails, and observers
     * are told only after a successful save.
     */
    public static boolean setPowerPlan(TimingPlan plan) {
        if (secrectSpaceNotEnough()) return false;
        TimingPlan old = getPowerPlan();
        if (getSettingInfo().setPowerStatus(plan)) {
            boolean result1 = getSettingInfo().save();
            if (result1) {
                // The observer gets the plan read back from the settings, not the argument.
                invoke(getPowerPlan(), LISTENER_TYPE.PLAN_POWER);
            } else {
                getSettingInfo().setPowerStatus(old);
            }
            return result1;
        }
        return true;
    }

    public static VolumeParam getVolumePlan() {
        return getSettingInfo().getVolumeParam();
    }

    /**
     * With isNotify false the value is saved and rolled back the same way, but no observer is
     * called.
     */
    public static boolean setVolumeParam(VolumeParam plan, boolean isNotify) {
        if (secrectSpaceNotEnough()) return false;
        VolumeParam old = getVolumePlan();
        if (getSettingInfo().setVolumeParam(plan)) {
            boolean result1 = getSettingInfo().save();
            logger.d("save volume param result:" + result1);
            if (result1) {
                if (isNotify) {
                    invoke(getVolumePlan(), LISTENER_TYPE.PLAN_VOLUME);
                }
            } else {
                getSettingInfo().setVolumeParam(old);
            }
            return result1;
        }
        return true;
    }

    /**
     * Behaves like setVolumeParam(plan, true) without the save log line.
     */
    public static boolean setVolumeParam(VolumeParam plan) {
        if (secrectSpaceNotEnough()) return false;
        VolumeParam old = getVolumePlan();
        if (getSettingInfo().setVolumeParam(plan)) {
            boolean result1 = getSettingInfo().save();
            if (result1) {
                invoke(getVolumePlan(), LISTENER_TYPE.PLAN_VOLUME);
            } else {
                getSettingInfo().setVolumeParam(old);
            }
            return result1;
        }
        return true;
    }

    public static TimingPlan getInputPlan() {
        return getSettingInfo().getVideoInput();
    }

    /**
     * Unlike the other setters, this one saves on every call and has no unchanged check.
     */
    public static boolean setInputPlan(TimingPlan plan) {
        if (secrectSpaceNotEnough()) return false;
        TimingPlan old = getInputPlan();
        getSettingInfo().setVideoInput(plan);
        boolean result = getSettingInfo().save();
        if (!result) {
            getSettingInfo().setVideoInput(old);
        } else {
            invoke(getInputPlan(), LISTENER_TYPE.PLAN_INPUT);
        }
        return result;
    }

    public static DeviceInfoParam getDeviceInfoParam() {
        return getSettingInfo().getDeviceInfoParam();
    }

    /**
     * A successful save notifies no observer.
     */
    public static boolean setDeviceInfoParam(DeviceInfoParam deviceInfoParam) {
        if (secrectSpaceNotEnough()) return false;
        DeviceInfoParam old = getDeviceInfoParam();
        getSettingInfo().setDeviceInfoParam(deviceInfoParam);
        boolean result = getSettingInfo().save();
        if (!result) {
            getSettingInfo().setDeviceInfoParam(old);
        }
        return result;
    }

    public static BackgroundLightParam getBackgroundLightParam() {
        return getSettingInfo().getBackgroundLightParam();
    }

    /**
     * Same flow as setPowerPlan, with BACKGROUND_LIGHT.
     */
    public static boolean setBackgroundLightParam(BackgroundLightParam plan) {
        if (secrectSpaceNotEnough()) return false;
        BackgroundLightParam old = getBackgroundLightParam();
        if (getSettingInfo().setBackgroundLightParam(plan)) {
            boolean result1 = getSettingInfo().save();

            if (result1) {
                invoke(getBackgroundLightParam(), LISTENER_TYPE.BACKGROUND_LIGHT);
            } else {
                getSettingInfo().setBackgroundLightParam(old);
            }
            return result1;

        }
        return true;
    }

    /**
     * The enable flag is taken from the device logo status, where 1 means enabled and any other
     * value disabled. If that changes the stored value, the settings are saved, so this getter can
     * write to storage.
     */
    public static LogoParam getLogoParam() {
        LogoParam logoParam = getSettingInfo().getLogoParam();
        int status = SDKApi.getApi().getLogoStatus();
        if (status == 1) {
            logoParam.setEnable(true);
        } else {
            logoParam.setEnable(false);
        }
        if (getSettingInfo().setLogoParam(logoParam)) {
            logger.w("LogoParam is change by other type!");
            boolean save = getSettingInfo().save();
            if (!save) {
                logger.w("save getLogoParam error!" + save);
            }
        }
        return logoParam;
    }

    public static boolean setLogoParam(LogoParam param) {
        if (secrectSpaceNotEnough()) return false;
        // Read through getLogoParam, so the old value already matches the device before the new
        // one is applied.
        LogoParam old = getLogoParam();
        if (getSettingInfo().setLogoParam(param)) {


            boolean save = getSettingInfo().save();
            if (save) {
                // The device logo is switched only after the save succeeds.
                SDKApi.getApi().setLogo(param.isEnable() ? 1 : 0);
            } else {
                getSettingInfo().setLogoParam(old);
            }
            return save;
        }
        return true;
    }

    public static IPCParam getIPCParam() {
        return getSettingInfo().getIPCParam();
    }

    /**
     * Same flow as setPowerPlan, with IPC.
     */
    public static boolean setIPCParam(IPCParam ipcparam) {
        if (secrectSpaceNotEnough()) return false;
        IPCParam old = getIPCParam();
        if (getSettingInfo().setIPCParam(ipcparam)) {


            boolean save = getSettingInfo().save();
            if (save) {
                invoke(getIPCParam(), LISTENER_TYPE.IPC);
            } else {
                getSettingInfo().setIPCParam(old);
            }
            return save;
        }
        return true;
    }

    public static TemperatureParam getTemperatureParam() {
        return getSettingInfo().getTemperatureParam();
    }

    /**
     * Same flow as setPowerPlan, with TEMPERATURE.
     */
    public static boolean setTemperatureParam(TemperatureParam param) {
        if (secrectSpaceNotEnough()) return false;
        TemperatureParam old = getTemperatureParam();
        if (getSettingInfo().setTemperatureParam(param)) {
            boolean save = getSettingInfo().save();
            if (save) {
                invoke(getTemperatureParam(), LISTENER_TYPE.TEMPERATURE);
            } else {
                getSettingInfo().setTemperatureParam(old);
            }
            return save;
        }
        return true;
    }

    public static PublishInfo getPublishInfo() {
        // Callers get a clone, so changing it does not touch the shared instance until
        // setPublishInfo is called.
        return getPublishInstance().cloneInstance();
    }

    public static boolean setPublishInfo(PublishInfo info) {
        if (secrectSpaceNotEnough()) return false;
        return updatePublishInfo(info);
    }

    public static NtpServerParam getNtpServerParam() {
        return getSettingInfo().getNtpServerParam();
    }

    /**
     * A failed save is returned but not rolled back, and no observer is called.
     */
    public static boolean setNtpServerParam(NtpServerParam ntp) {
        if (secrectSpaceNotEnough()) return false;
        if (getSettingInfo().setNtpServerParam(ntp)) {
            return getSettingInfo().save();
        }
        return true;
    }

    /**
     * Each group is reset with recovery() and set in memory, and one save at the end writes them
     * all. Volume goes through setVolumeParam, which saves and notifies on its own, and
     * getLogoParam may also save partway through. Device info, time zone and publish info are left
     * unchanged.
     */
    public static void recoveryDefaultParam() {
        logger.i("Recover device parameter!");
        if (secrectSpaceNotEnough()) {
            return;
        }
        TimingPlan powerPlan = getPowerPlan();
        powerPlan.recovery();
        getSettingInfo().setPowerStatus(powerPlan);
        // The MCU check decides where the wake plan is cleared: in the MCU through the SDK, or in
        // the RTC wake settings.
        if (SdkUtils.getInstance().isSupportMcu()) {
            SDKApi.getApi().clearPlan();
            logger.i("SetRtc Is mcu ,clearRtcWake");
        } else {
            BasicSetting.clearRtcWake(ServiceApplication.getAppContext());
            logger.i("SetRtc Not mcu ,clearRtcWake");
        }
        TimingPlan inputPlan = getInputPlan();
        inputPlan.recovery();
        getSettingInfo().setVideoInput(inputPlan);

        VolumeParam volumeParam = getVolumePlan();
        volumeParam.recovery();
        setVolumeParam(volumeParam);
        BasicSetting.setVolume(volumeParam.getVolume());

        BackgroundLightParam backgroundLightParam = getBackgroundLightParam();
        backgroundLightParam.recovery();
        getSettingInfo().setBackgroundLightParam(backgroundLightParam);
        BasicSetting.setAutoBackLight(0, 50);
        SDKApi.getApi().setBacklightValue(60);

        LogoParam logoParam = getLogoParam();
        logoParam.recovery();
        if (logoParam.isEnable()) {
            SDKApi.getApi().setLogo(1);
        } else {
            SDKApi.getApi().setLogo(0);
        }
        getSettingInfo().setLogoParam(logoParam);

        TemperatureParam temp = getTemperatureParam();
        temp.recovery();
        getSettingInfo().setTemperatureParam(temp);

        SDKApi.getApi().closeAdb();

        // NTP is replaced with a newly built object instead of calling recovery().
        NtpServerParam ntpParam = new NtpServerParam();
        getSettingInfo().setNtpServerParam(ntpParam);

        IPCParam ipcParam = getIPCParam();
        ipcParam.recovery();
        getSettingInfo().setIPCParam(ipcParam);

        getSettingInfo().save();
        // An interrupt only prints the stack trace, and the reboot still runs.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SDKApi.getApi().reboot();
    }

    public static TimeZoneParam getTimeZoneParam() {
        return getSettingInfo().getTimeZoneParam();
    }

    /**
     * No space check, and the save result is dropped.
     */
    public static void setTimeZoneParam(TimeZoneParam param) {
        if (getSettingInfo().setTimeZoneParam(param)) {
            getSettingInfo().save();
        }
    }

    /**
     * Replaces the settings with an empty object and saves it without checking space;
     * clearDefaultParam does the same but checks first.
     */
    public static void clearParam() {
        logger.i("clear device parameter!");
        mDeviceSettingInfo = new DeviceSettingInfo();
        getSettingInfo().save();
    }

    private static boolean userSpaceNotEnough() {
        boolean userSpaceEnough = PartitionUtil.userSpaceEnough();
        if (userSpaceEnough) {
            return false;
        }
        logger.i("User space not enough");
        return true;
    }

    /**
     * Returns true when the secret partition is short. When there is enough space and isRun is
     * still false, initSecret runs again, and that path leaves isRun false, so the ownership
     * commands repeat on each such call.
     */
    private static boolean secrectSpaceNotEnough() {
        boolean userSpaceEnough = PartitionUtil.secrectSpaceEnough();
        if (userSpaceEnough) {
            if (!isRun) {
                initSecret();
            }
            return false;
        }
        logger.i("Secret space not enough");
        return true;
    }

    public static void clearDefaultParam() {
        logger.i("clear device parameter!");
        if (secrectSpaceNotEnough()) {
            logger.i("Clear failure because of no enough space.");
            return;
        }
        // Writes an empty settings object that later getters read as the current settings.
        mDeviceSettingInfo = new DeviceSettingInfo();
        getSettingInfo().save();
    }


}
