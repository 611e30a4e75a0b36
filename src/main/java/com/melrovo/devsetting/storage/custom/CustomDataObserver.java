package com.melrovo.devsetting.storage.custom;

import com.melrovo.common.utils.xml.BaseParam;

/**
 * @Description: 数据变化监听的接口
 */

public interface CustomDataObserver {
    /**
     * @param baseParam 变化后的数据
     * @param what 变化的类型
     */
    void onChange(BaseParam baseParam, int what);
}
