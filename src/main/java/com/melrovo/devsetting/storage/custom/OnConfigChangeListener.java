/*
 * Typed callback for a parameter change and for teardown.
 */
package com.melrovo.devsetting.storage.custom;

import com.melrovo.common.utils.xml.BaseParam;

public interface OnConfigChangeListener<T extends BaseParam> {
    void onChange(T param);

    void onDoDestroy();
}
