package com.melrovo.devsetting.storage.custom;

/**
 * Untyped change callback identified by the configuration's string key.
 */
public interface OnSettingChangeListener {

    /**
     * 配置信息变化监听器
     *
     * @param key 配置的key
     * @param obj 配置对象
     */
    void onChange(String key, Object obj);
}
