package com.melrovo.communicate.bean;

import com.google.gson.Gson;

/**
 * EZ cloud registration of this device. build() gives it as JSON, the form the EZ SDK's start
 * takes.
 */
public class EzRegInfo {
    private String devType;
    private String mac;
    private String serialNum;
    private String verifyCode;
    private String devCode;
    private String platform;
    private String version;
    private String firmWareIdentifyCode;

    public EzRegInfo setDevType(String devType) {
        this.devType = devType;
        return this;
    }

    public EzRegInfo setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public EzRegInfo setSerialNum(String serialNum) {
        this.serialNum = serialNum;
        return this;
    }

    public EzRegInfo setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public EzRegInfo setDevCode(String devCode) {
        this.devCode = devCode;
        return this;
    }

    public EzRegInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public EzRegInfo setVersion(String version) {
        this.version = version;
        return this;
    }

    public EzRegInfo setFirmWareIdentifyCode(String firmWareIdentifyCode) {
        this.firmWareIdentifyCode = firmWareIdentifyCode;
        return this;
    }

    public String build() {
        return new Gson().toJson(this);
    }
}
