package com.melrovo.communicate.bean;

/**
 * ISUP initialisation: the protocol version ("v4.0" or "v5.0") sent as the INIT body.
 */
public class IsupInitInfo {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
