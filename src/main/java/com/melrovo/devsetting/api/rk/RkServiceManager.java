/*
 * Supplies one lazily created, process-wide manager whose system config lookup returns the shared
 * RkSysConfigManager singleton.
 */
package com.melrovo.devsetting.api.rk;

import com.melrovo.devsetting.api.ISystemConfig;
import com.melrovo.devsetting.api.factory.BaseServiceManager;

/**
 *
 * 描述: rk 基础业务管理类
 */
public class RkServiceManager extends BaseServiceManager {

    private static RkServiceManager _infoManager;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check inside it keeps racing callers from creating two managers.
     */
    public static RkServiceManager getInstance() {
        if (_infoManager == null) {
            synchronized (RkServiceManager.class) {
                if (_infoManager == null) {
                    _infoManager = new RkServiceManager();
                }
            }
        }
        return _infoManager;
    }

    @Override
    public ISystemConfig getSystemConfigManager() {
        return RkSysConfigManager.getInstance();
    }

}
