package com.hikvision.smarteyes.smartdev.data;

/**
 * The face service's version record, read by Gson from its version JSON. A record without sdkPw is
 * treated as no version by FaceSdk.getSdkVersion.
 */
public class SmartVersionInfo {
    private String sdkVersion;
    private String sdkPw;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSdkPw() {
        return sdkPw;
    }
}
