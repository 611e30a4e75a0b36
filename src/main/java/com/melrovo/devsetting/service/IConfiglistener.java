/*
 * Contract for handing an implementer a ConfigEventListener through one setter.
 */
package com.melrovo.devsetting.service;

import com.melrovo.devsetting.ConfigEventListener;

public interface IConfiglistener {
    public void setConfigLitener(ConfigEventListener configEventListener);
}
