/*
 * Abstract base for platform managers, each of which hands out its own ISystemConfig
 * implementation.
 */
package com.melrovo.devsetting.api.factory;

import com.melrovo.devsetting.api.ISystemConfig;

public abstract class BaseServiceManager {
    public abstract ISystemConfig getSystemConfigManager();
}
