package com.melrovo.devsetting;

import com.melrovo.devsetting.event.Event;

// Implemented by a client of DEV_SERVICE to be told of device events.
interface ConfigEventListener {
    void notifyEvent(in Event event);
}
