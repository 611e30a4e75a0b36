package com.melrovo.isup.report;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Common head of an ISAPI event the device reports to the platform. Subclasses add their payload
 * with higher ordinals, so it follows these fields.
 */
public class IsapiReport {
    @JSONField(name = "eventType", ordinal = 1)
    private String eventType;

    @JSONField(name = "eventDescription", ordinal = 2)
    private String eventDescription;

    @JSONField(name = "deviceID", ordinal = 3)
    private String deviceID;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public String toString() {
        return "eventType='" + eventType + "', eventDescription='" + eventDescription + "', deviceID='" + deviceID + "', ";
    }
}
