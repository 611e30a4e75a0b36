/*
 * Singleton that implements both terminal config and control by turning each call into storage
 * reads and writes, Android audio calls or device SDK actions. Setters load the stored bean,
 * create a default one when nothing is stored, change the fields and write the bean back. Getters
 * map a missing bean to 0 or to default values. Power actions run on a shared thread pool after a
 * short delay, so callers return at once.
 */
package com.melrovo.devsetting.api.common;

import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;

import com.melrovo.common.deviceSdk.SDKApi;
import com.melrovo.common.utils.ThreadPoolUtil;
import com.melrovo.constant.ErrorCode;
import com.melrovo.devsetting.ComponentMeta;
import com.melrovo.devsetting.FaceCompareCfg;
import com.melrovo.devsetting.NtpServer;
import com.melrovo.devsetting.Request;
import com.melrovo.devsetting.Response;
import com.melrovo.devsetting.ServiceApplication;
import com.melrovo.devsetting.api.ITerminalConfig;
import com.melrovo.devsetting.api.ITerminalControl;
import com.melrovo.devsetting.common.CompoentManager;
import com.melrovo.devsetting.service.AppManager;
import com.melrovo.devsetting.service.BasicSetting;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.custom.bean.NtpServerParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.plan.TimingPlan;
import com.melrovo.storage.DataAccess;

import java.util.List;
import java.util.TimeZone;

public class ConfigServiceManager implements ITerminalConfig, ITerminalControl {

    private static final String TAG = "ConfigServiceManager";

    /**
     * Creates the instance lazily on the first call. The null check is repeated inside the class
     * lock so that two threads racing on the first call end up with one instance.
     */
    public static ConfigServiceManager getInstance() {
        if (_infoManager == null) {
            synchronized (ConfigServiceManager.class) {
                if (_infoManager == null) {
                    _infoManager = new ConfigServiceManager();
                }
            }
        }
        return _infoManager;
    }

    private static ConfigServiceManager _infoManager;

    private ConfigServiceManager() {
    }

    /**
     * 音量方案启用状态设置
     */
    @Override
    public int setVolumePlanStatus(int status) {
        // Read-modify-write: only the plan switch changes, so the other stored volume settings
        // stay as they were. Any status other than 1, including 0 or -1, turns the plan off, and
        // the method always returns 0.
        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        if (volumeParam == null) {
            volumeParam = new VolumeParam();
        }
        volumeParam.getVolumeStatus().setEnable(status == 1);
        BaseStorageApi.getApi().setVolumeParam(volumeParam, true);
        return 0;
    }

    @Override
    public int getVolumePlanStatus() {
        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        if (volumeParam == null) {
            // Nothing stored yet counts as disabled.
            return 0;
        }
        return volumeParam.getVolumeStatus().isEnable() ? 1 : 0;
    }

    @Override
    public int setVolume(int volume) {
        // Maps a 0-100 percentage onto the music stream's index range. With 50 and a maximum of
        // 15, 50*15 = 750, and 750/100f = 7.5, which rounds to 8. Flag 0 sets the level without
        // showing volume UI or playing a sound.
        AudioManager mAudioManager = (AudioManager) ServiceApplication.getAppContext().getSystemService("audio");
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volume * mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100f), 0);
        // Logs the index the stream actually holds after the change, not the requested percentage.
        Log.d(TAG, "SET STREAM_MUSIC: " + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return 0;
    }

    @Override
    public int getVolume() {
        // The same percentage GET 88 answers.
        int cur = BasicSetting.getVolume();
        Log.d(TAG, "GET STREAM_MUSIC: " + cur);
        return cur;
    }

    @Override
    public int setPowerPlanStatus(int status) {
        // Same pattern as the volume plan: a missing plan becomes a default TimingPlan and only
        // its enable flag changes. Status 1 alone means enabled.
        TimingPlan powerPlan = BaseStorageApi.getApi().getPowerPlan();
        if (powerPlan == null) {
            powerPlan = new TimingPlan();
        }
        powerPlan.setEnable(status == 1);
        BaseStorageApi.getApi().setPowerPlan(powerPlan);
        return 0;
    }


    @Override
    public int getPowerPlanStatus() {
        TimingPlan powerPlan = BaseStorageApi.getApi().getPowerPlan();
        if (powerPlan == null) {
            return 0;
        }
        return powerPlan.isEnable() ? 1 : 0;
    }

    @Override
    public List<ComponentMeta> getComponentList() {
        return CompoentManager.getInstance().getCompoentList();
    }

    @Override
    public int setNtpServer(NtpServer ntpServer) {
        // ntpServer must be non-null; a null argument fails on the first field copy, before
        // anything is stored.
        NtpServerParam intervalTimeSync = BaseStorageApi.getApi().getNtpServerParam();
        if (intervalTimeSync == null) {
            intervalTimeSync = new NtpServerParam();
        }
        intervalTimeSync.setAddressingFormatType(ntpServer.getAddressingFormatType());
        intervalTimeSync.setIpAddr(ntpServer.getIpAddress());
        intervalTimeSync.setPort(ntpServer.getPortNo());
        intervalTimeSync.setHost(ntpServer.getHost());
        intervalTimeSync.setMinuteInterval(ntpServer.getSynchronizeInterval());
        intervalTimeSync.setEnable(ntpServer.isEnable());
        BaseStorageApi.getApi().setNtpServerParam(intervalTimeSync);
        // Records success in the shared error code before returning 0.
        ErrorCode.setErrorCode(0);
        return 0;
    }

    @Override
    public NtpServer getNtpServer() {
        NtpServer ntpServer = new NtpServer();
        // Never returns null: with nothing stored, the answer is built from a default
        // NtpServerParam's fields.
        NtpServerParam intervalTimeSync = BaseStorageApi.getApi().getNtpServerParam();
        if (intervalTimeSync == null) {
            intervalTimeSync = new NtpServerParam();
        }
        ntpServer.setAddressingFormatType(intervalTimeSync.getAddressingFormatType());
        ntpServer.setIpAddress(intervalTimeSync.getIpAddr());
        ntpServer.setPortNo(intervalTimeSync.getPort());
        ntpServer.setHost(intervalTimeSync.getHost());
        ntpServer.setSynchronizeInterval(intervalTimeSync.getMinuteInterval());
        ntpServer.setEnable(intervalTimeSync.isEnable());
        Log.d(TAG, "getNtpServer: " + ntpServer.getIpAddress());
        return ntpServer;
    }

    @Override
    public int getEnableScreenLock() {
        return BaseStorageApi.getApi().getScreenLock() ? 1 : 0;
    }

    @Override
    public int setEnableScreenLock(int status) {
        BaseStorageApi.getApi().setScreenLock(status == 1);
        return 0;
    }

    @Override
    public List<ComponentMeta> getAutoStartComponentList() {
        // Auto-start components are those matched by this action plus the AUTO_START category;
        // CompoentManager does the lookup itself.
        Intent intent = new Intent("com.hikvision.dmb.ACTION_AUTO_START", null);
        intent.addCategory("android.intent.category.AUTO_START");
        return CompoentManager.getInstance().getCompoentListByIntent(intent);
    }

    @Override
    public int setAutoStartComponentList(ComponentMeta componentMeta) {
        // Stores the single component under a fixed storage key. The storage call's int result is
        // passed straight back, unlike the other setters, which always return 0.
        return DataAccess.Companion.getInstance().putObject("setting/structure/autostart_pkg", componentMeta, true);
    }

    @Override
    public int recoveryDefaultParam() {
        BaseStorageApi.getApi().recoveryDefaultParam();
        return 0;
    }

    @Override
    public void reboot() {
        // The reboot runs on a pool thread after a 100 ms sleep, so this method returns to its
        // caller before the device goes down.
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                SDKApi.getApi().reboot();
            }
        });
    }

    @Override
    public void powerOn() {
        // When the screen is already bright there is nothing to do; otherwise the same delayed
        // reboot as reboot() is scheduled.
        if (SDKApi.getApi().isScreenBright()) {
            return;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                SDKApi.getApi().reboot();
            }
        });
    }

    @Override
    public void powerOff() {
        // Acts only while the screen is bright; turning the backlight off is also deferred by 100
        // ms on a pool thread.
        if (!SDKApi.getApi().isScreenBright()) {
            return;
        }
        ThreadPoolUtil.getInstance().exe(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                SDKApi.getApi().disableBacklight();
            }
        });
    }

    @Override
    public void enableKeepAlive(String packgeName, int enable) {
        // Forwards the package name and switch value to AppManager unchanged.
        AppManager.enableKeepAlive(packgeName, enable);
    }

    @Override
    public FaceCompareCfg getFaceParamConfig() {
        return null;
    }

    @Override
    public TimeZone getTimeZone() {
        return null;
    }

    @Override
    public int setFaceParamConfig(FaceCompareCfg faceParamConfig) {
        return 0;
    }

    @Override
    public int setTimeZone(TimeZone timezone) {
        return 0;
    }

    @Override
    public Response transConfig(Request request) {
        return null;
    }
}
