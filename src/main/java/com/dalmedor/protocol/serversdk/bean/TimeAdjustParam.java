package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The platform sets the device time, with its time zone index.
 */
public class TimeAdjustParam extends ServerData {
    private String time;
    private int timeZone;

    public String getTime() {
        return time;
    }

    public int getTimeZone() {
        return timeZone;
    }
}
