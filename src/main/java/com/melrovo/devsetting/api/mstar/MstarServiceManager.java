/*
 * Supplies one lazily created, process-wide manager for this platform family; its system config
 * lookup returns null, so callers get no config handler through it.
 */
package com.melrovo.devsetting.api.mstar;

import com.melrovo.devsetting.api.ISystemConfig;
import com.melrovo.devsetting.api.factory.BaseServiceManager;

/**
 *
 * 描述: mstar 基础业务管理类
 */
public class MstarServiceManager extends BaseServiceManager {

    private static MstarServiceManager _infoManager;

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each building one.
     */
    public static MstarServiceManager getInstance() {
        if (_infoManager == null) {
            synchronized (MstarServiceManager.class) {
                if (_infoManager == null) {
                    _infoManager = new MstarServiceManager();
                }
            }
        }
        return _infoManager;
    }

    @Override
    public ISystemConfig getSystemConfigManager() {
        return null;
    }

}
