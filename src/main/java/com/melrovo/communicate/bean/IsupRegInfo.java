package com.melrovo.communicate.bean;

import java.util.Objects;

/**
 * ISUP (EHome) registration: protocol version, server, device identity and credentials. Sent as
 * Gson JSON in REGISTER/EHOME bodies. Two infos are equal when every registration value is; the
 * online flag and the time of the last login do not count.
 */
public class IsupRegInfo {
    private String proVersion;
    private String deviceSerial;
    private String serviceIP;
    private int servicePort;
    private String mEhomeKey;
    private int devType;
    private String userName;
    private String userPwd;
    private String localIP;
    private String mDeviceName;
    private String firmWareVersion;
    private String devID;
    private String identifyCode;
    private int addressType;
    private boolean wasOnline;
    private transient long lastRegTime;

    public String getProVersion() {
        return proVersion;
    }

    public void setProVersion(String proVersion) {
        this.proVersion = proVersion;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getServiceIP() {
        return serviceIP;
    }

    public void setServiceIP(String serviceIP) {
        this.serviceIP = serviceIP;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public String getmEhomeKey() {
        return mEhomeKey;
    }

    public void setmEhomeKey(String mEhomeKey) {
        this.mEhomeKey = mEhomeKey;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getLocalIP() {
        return localIP;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public void setFirmWareVersion(String firmWareVersion) {
        this.firmWareVersion = firmWareVersion;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public int getAddressType() {
        return addressType;
    }

    public boolean isWasOnline() {
        return wasOnline;
    }

    public void setWasOnline(boolean wasOnline) {
        this.wasOnline = wasOnline;
    }

    public long getLastRegTime() {
        return lastRegTime;
    }

    public void setLastRegTime(long lastRegTime) {
        this.lastRegTime = lastRegTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IsupRegInfo)) {
            return false;
        }
        IsupRegInfo that = (IsupRegInfo) o;
        return servicePort == that.servicePort && devType == that.devType && addressType == that.addressType
                && Objects.equals(proVersion, that.proVersion) && Objects.equals(deviceSerial, that.deviceSerial)
                && Objects.equals(serviceIP, that.serviceIP) && Objects.equals(mEhomeKey, that.mEhomeKey)
                && Objects.equals(userName, that.userName) && Objects.equals(userPwd, that.userPwd)
                && Objects.equals(localIP, that.localIP) && Objects.equals(mDeviceName, that.mDeviceName)
                && Objects.equals(firmWareVersion, that.firmWareVersion) && Objects.equals(devID, that.devID)
                && Objects.equals(identifyCode, that.identifyCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(proVersion, deviceSerial, serviceIP, servicePort, devID);
    }

    /**
     * Leaves out the key and the password, since it goes to the log.
     */
    @Override
    public String toString() {
        return "IsupRegInfo{proVersion=" + proVersion + ", server=" + serviceIP + ":" + servicePort
                + ", deviceSerial=" + deviceSerial + ", devID=" + devID + ", deviceName=" + mDeviceName
                + ", devType=" + devType + ", userName=" + userName + ", localIP=" + localIP
                + ", wasOnline=" + wasOnline + "}";
    }
}
