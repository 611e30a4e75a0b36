/*
 * Keeps per-type lists of configuration listeners and feeds them parameters read from
 * BaseStorageApi. initDataManager starts the storage observer, runs the player, sign-in and
 * setting backups, and registers eight listeners. It then calls initData, which pushes the NTP
 * parameter, rewrites the volume parameter and creates a default IPC entry when none is stored.
 * sendEmptyEvent maps a type's ordinal to the matching getter and hands the result to invoke,
 * which calls each listener of that type. Every read and write of the shared map happens under its
 * own lock, and onDestroy destroys the listeners and then the storage API.
 */
package com.melrovo.devsetting.storage.custom;

import com.melrovo.common.utils.xml.BaseParam;
import com.melrovo.devsetting.protocol.bean.FaceCompareCfg;
import com.melrovo.devsetting.storage.BaseStorageApi;
import com.melrovo.devsetting.storage.backup.PlayerBackup;
import com.melrovo.devsetting.storage.backup.SettingBackup;
import com.melrovo.devsetting.storage.backup.sign.SignInBackup;
import com.melrovo.devsetting.storage.custom.bean.IPCParam;
import com.melrovo.devsetting.storage.custom.bean.VolumeParam;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.melrovo.devsetting.storage.custom.manager.BackgroundLightImpl;
import com.melrovo.devsetting.storage.custom.manager.InputPlanImpl;
import com.melrovo.devsetting.storage.custom.manager.LogoParamImpl;
import com.melrovo.devsetting.storage.custom.manager.NtpServerParamImpl;
import com.melrovo.devsetting.storage.custom.manager.PowerPlanImpl;
import com.melrovo.devsetting.storage.custom.manager.ShowModeParamImpl;
import com.melrovo.devsetting.storage.custom.manager.TemperatureImpl;
import com.melrovo.devsetting.storage.custom.manager.VolumePlanImpl;
import com.melrovo.log.Logger;
import com.hikvision.dmb.capability.InfoCapabilityApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataManager {
    private static final String TAG = DataManager.class.getSimpleName();
    private static final Logger logger = Logger.getLogger(TAG, "SETTING");
    /**
     * Each type maps to its own list, which holds a given listener instance at most once.
     */
    private static Map<BaseStorageApi.LISTENER_TYPE, List<OnConfigChangeListener>> mListener = new HashMap<>();

    public static void initDataManager() {
        logger.i("initDataManager");
        BaseStorageApi.getApi().initObserver();
        PlayerBackup.INSTANCE.backup();
        SignInBackup.INSTANCE.backup();
        SettingBackup.INSTANCE.backup();
        // No listener is registered for IPC here, so an IPC event reaches only listeners added
        // elsewhere through addListener.
        addListener(BaseStorageApi.LISTENER_TYPE.PLAN_POWER, new PowerPlanImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.PLAN_VOLUME, new VolumePlanImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.BACKGROUND_LIGHT, new BackgroundLightImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.TEMPERATURE, new TemperatureImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.PLAN_INPUT, new InputPlanImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.LOGO, new LogoParamImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.NTP, new NtpServerParamImpl());
        addListener(BaseStorageApi.LISTENER_TYPE.SHOWMODE, new ShowModeParamImpl());
        // Runs after registration so that the NTP event sent from initData reaches
        // NtpServerParamImpl; run earlier, invoke would find no NTP list.
        initData();
    }

    private static void initData() {
        sendEmptyEvent(BaseStorageApi.LISTENER_TYPE.NTP.ordinal());
        VolumeParam volumeParam = BaseStorageApi.getApi().getVolumeParam();
        BaseStorageApi.getApi().setVolumeParam(volumeParam, true);
        IPCParam ipcParam = BaseStorageApi.getApi().getIPCParam();
        // The null check comes first so the later getters never run on a null parameter; any one
        // of the four conditions counts as no IPC stored.
        if (ipcParam == null || ipcParam.getCount() == 0 || ipcParam.getIPCs() == null || ipcParam.getIPCs().length == 0) {
            // "1".equals also tolerates a null capability string. The single default IPC is
            // written only when one of the two face capabilities reports "1".
            if ("1".equals(InfoCapabilityApi.isSupportHisiFace()) || "1".equals(InfoCapabilityApi.isSupportAndroidFace())) {
                ipcParam = new IPCParam();
                IPC ipc = new IPC();
                ipc.setChanNum(1);
                ipc.setId(ipc.getId());
                ipc.setType(3);
                ipc.setFaceCompareCfg(new FaceCompareCfg());
                IPC[] ipc2 = {ipc};
                ipcParam.setCount(1);
                ipcParam.setIPCs(ipc2);
                BaseStorageApi.getApi().setIPCParam(ipcParam);
            } else {
                logger.i("Not support Face!");
                // Returning skips the log below, which runs only when an IPC parameter was stored
                // or has just been created.
                return;
            }
        }
        logger.i("getIPCParam: " + ipcParam.toString());
    }

    /*
    * 按类型读取当前存储的参数，并通知该类型的监听
    * */
    public static void sendEmptyEvent(int what) {
        // what is compared with LISTENER_TYPE ordinals, so a caller passes, for example,
        // LISTENER_TYPE.LOGO.ordinal(); that reads getLogoParam and notifies the LOGO listeners. A
        // value that matches no branch does nothing, and each branch reads its value from storage
        // at call time.
        if (what == BaseStorageApi.LISTENER_TYPE.PLAN_POWER.ordinal()) {
            invoke(BaseStorageApi.getApi().getPowerPlan(), BaseStorageApi.LISTENER_TYPE.PLAN_POWER);
        } else if (what == BaseStorageApi.LISTENER_TYPE.PLAN_VOLUME.ordinal()) {
            invoke(BaseStorageApi.getApi().getVolumeParam(), BaseStorageApi.LISTENER_TYPE.PLAN_VOLUME);
        } else if (what == BaseStorageApi.LISTENER_TYPE.BACKGROUND_LIGHT.ordinal()) {
            invoke(BaseStorageApi.getApi().getBackgroundLightParam(), BaseStorageApi.LISTENER_TYPE.BACKGROUND_LIGHT);
        } else if (what == BaseStorageApi.LISTENER_TYPE.TEMPERATURE.ordinal()) {
            invoke(BaseStorageApi.getApi().getTemperatureParam(), BaseStorageApi.LISTENER_TYPE.TEMPERATURE);
        } else if (what == BaseStorageApi.LISTENER_TYPE.IPC.ordinal()) {
            invoke(BaseStorageApi.getApi().getIPCParam(), BaseStorageApi.LISTENER_TYPE.IPC);
        } else if (what == BaseStorageApi.LISTENER_TYPE.PLAN_INPUT.ordinal()) {
            invoke(BaseStorageApi.getApi().getInputPlan(), BaseStorageApi.LISTENER_TYPE.PLAN_INPUT);
        } else if (what == BaseStorageApi.LISTENER_TYPE.LOGO.ordinal()) {
            invoke(BaseStorageApi.getApi().getLogoParam(), BaseStorageApi.LISTENER_TYPE.LOGO);
        } else if (what == BaseStorageApi.LISTENER_TYPE.SHOWMODE.ordinal()) {
            invoke(BaseStorageApi.getApi().getSwitchPlan(), BaseStorageApi.LISTENER_TYPE.SHOWMODE);
        } else if (what == BaseStorageApi.LISTENER_TYPE.NTP.ordinal()) {
            invoke(BaseStorageApi.getApi().getNtpServerParam(), BaseStorageApi.LISTENER_TYPE.NTP);
        }
    }

    /**
     * 添加切换配置一对一的监听
     *
     * @param type 监听的类型 {@link BaseStorageApi.LISTENER_TYPE}
     * @param listener 回调
     */
    public static void addListener(BaseStorageApi.LISTENER_TYPE type, OnConfigChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListener) {
            List<OnConfigChangeListener> listeners = mListener.get(type);
            // The first listener of a type creates that type's list; putting the list back each
            // time stores the new list and leaves an existing one as it was.
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            boolean hasAdd = false;
            for (OnConfigChangeListener configChangeListener : listeners) {
                // Identity comparison: adding the same instance twice keeps one entry, but two
                // distinct instances that are equal both stay.
                if (configChangeListener == listener) {
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                listeners.add(listener);
            }
            mListener.put(type, listeners);
        }
    }

    /**
     * 删除切换配置一对一的监听
     *
     * @param listener 回调
     */
    public static void removeListener(OnConfigChangeListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (mListener) {
            for (Map.Entry<BaseStorageApi.LISTENER_TYPE, List<OnConfigChangeListener>> entry : mListener.entrySet()) {
                List<OnConfigChangeListener> listeners = entry.getValue();
                for (OnConfigChangeListener configChangeListener : listeners) {
                    if (configChangeListener == listener) {
                        // Returning right after the removal stops the for-each before its iterator
                        // advances again, which would otherwise throw
                        // ConcurrentModificationException. Only the first list holding the
                        // listener loses it, so a listener registered under two types stays under
                        // the other.
                        listeners.remove(configChangeListener);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 回调方法
     *
     * @param data 通知给监听的参数
     * @param type 监听的类型
     */
    public static void invoke(BaseParam data, BaseStorageApi.LISTENER_TYPE type) {
        // Callbacks run while the lock is held. Other threads calling addListener, removeListener
        // or invoke wait until every listener returns, and a listener must not change this type's
        // list from inside onChange while the loop runs.
        synchronized (mListener) {
            List<OnConfigChangeListener> listeners = mListener.get(type);
            if (listeners != null) {
                for (OnConfigChangeListener configChangeListener : listeners) {
                    configChangeListener.onChange(data);
                }
            }
        }
    }

    /**
     * 销毁所有监听并释放存储接口
     */
    public static void onDestroy() {
        synchronized (mListener) {
            for (Map.Entry<BaseStorageApi.LISTENER_TYPE, List<OnConfigChangeListener>> entry : mListener.entrySet()) {
                List<OnConfigChangeListener> listeners = entry.getValue();
                for (OnConfigChangeListener configChangeListener : listeners) {
                    // Every listener of every type gets onDoDestroy before the map is cleared.
                    // After that, invoke reaches no listener until addListener is called again.
                    configChangeListener.onDoDestroy();
                }
            }
            mListener.clear();
        }
        BaseStorageApi.getApi().destroy();
    }
}
