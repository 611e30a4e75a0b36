package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The platform sets the device name.
 */
public class DeviceInfoParam extends ServerData {
    private String devName;

    public String getDevName() {
        return devName;
    }
}
