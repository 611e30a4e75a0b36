/*
 * Chooses the one storage backend the rest of the settings code uses and hands it out through
 * getApi. The choice is made once, on the first getApi call, from isCommonAvailable. Because that
 * method returns true here, the instance is always the CommonStorageImpl singleton and the custom
 * branch is never taken.
 */
package com.melrovo.devsetting.storage;

import com.melrovo.devsetting.storage.api.IStorageManager;
import com.melrovo.devsetting.storage.custom.OnConfigChangeListener;
import com.melrovo.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseStorageApi implements IStorageManager {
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
        LOGO,
        SHOWMODE,
        NTP,
        AUTOSTART_PKG;
    }


    private static final String TAG = "BaseStorageApi";
    private static final Logger logger = Logger.getLogger(TAG, "storage");
    private static BaseStorageApi mStorageApi;
    /**
     * 监听存储的变化，
     */
    private static Map<LISTENER_TYPE, List<OnConfigChangeListener>> mListener = new HashMap<>();

    /**
     * The null check here is unlocked. Only a missing instance enters the synchronized init, which
     * checks again so that concurrent first callers end up with a single backend.
     */
    public static BaseStorageApi getApi() {
        if (mStorageApi == null) {
            init();
        }
        return mStorageApi;
    }

    private static synchronized void init() {
        if (mStorageApi == null) {
            if (isCommonAvailable()) {
                mStorageApi = CommonStorageImpl.getInstance();
            } else {
                mStorageApi = CustomStorageImpl.getInstance();
            }
        }
    }

    /**
     * @return true：标准类型
     * false：定制类型
     */
    public static boolean isCommonAvailable() {
        return true;
    }
}
