package com.melrovo.devsetting;

import com.melrovo.devsetting.ConfigEventListener;
import com.melrovo.devsetting.ITermConfigService;
import com.melrovo.devsetting.ITermControlService;
import com.melrovo.devsetting.event.Event;

// The binder DevSetService publishes as DEV_SERVICE: the config and control services, and the
// listeners that are told of device events.
interface IDevSetService {
    ITermConfigService getTermConfigService();
    ITermControlService getTermControlService();
    void setEventListener(ConfigEventListener listener);
    void removeEventListener(ConfigEventListener listener);
    void reportEvent(in Event event);
}
