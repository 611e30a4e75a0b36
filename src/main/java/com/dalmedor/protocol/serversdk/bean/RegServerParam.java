package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * Registration settings: set by the platform as JSON, or read back as the login account and
 * device name.
 */
public class RegServerParam extends ServerData {
    private String jsonString;
    private String serviceUser;
    private String servicePw;
    private String devName;

    public String getJsonString() {
        return jsonString;
    }

    public void setServiceUser(String serviceUser) {
        this.serviceUser = serviceUser;
    }

    public void setServicePw(String servicePw) {
        this.servicePw = servicePw;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
