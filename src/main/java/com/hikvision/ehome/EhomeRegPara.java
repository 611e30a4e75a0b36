package com.hikvision.ehome;

import android.text.TextUtils;

/**
 * Registration parameters handed to the ISUP client. The builder methods return this so they can
 * be chained.
 */
public class EhomeRegPara {
    private String devID;
    private String localIP;
    private int localPort;
    private int devType;
    private int deviceState;
    private String deviceSerial;
    private String deviceName;
    private String identifyCode;
    private String proVersion;
    private String ehomeKey;
    private String firmWareVersion;
    private String serviceIP;
    private int servicePort;

    public EhomeRegPara devID(String devID) {
        this.devID = devID;
        return this;
    }

    public EhomeRegPara localIP(String localIP) {
        this.localIP = localIP;
        return this;
    }

    public EhomeRegPara localPort(int localPort) {
        this.localPort = localPort;
        return this;
    }

    public EhomeRegPara devType(int devType) {
        this.devType = devType;
        return this;
    }

    public EhomeRegPara deviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
        return this;
    }

    public EhomeRegPara identifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
        return this;
    }

    public EhomeRegPara proVersion(String proVersion) {
        this.proVersion = proVersion;
        return this;
    }

    public EhomeRegPara firmWareVersion(String firmWareVersion) {
        this.firmWareVersion = firmWareVersion;
        return this;
    }

    public EhomeRegPara serviceIP(String serviceIP) {
        this.serviceIP = serviceIP;
        return this;
    }

    public EhomeRegPara servicePort(int servicePort) {
        this.servicePort = servicePort;
        return this;
    }

    public void setEhomeKey(String ehomeKey) {
        this.ehomeKey = ehomeKey;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * A registration needs the server address and the identity the device registers under.
     */
    public boolean propertyCheck() {
        return !TextUtils.isEmpty(serviceIP) && !TextUtils.isEmpty(devID) && !TextUtils.isEmpty(deviceSerial);
    }

    public String getDevID() {
        return devID;
    }

    public String getLocalIP() {
        return localIP;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getDevType() {
        return devType;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getProVersion() {
        return proVersion;
    }

    public String getEhomeKey() {
        return ehomeKey;
    }

    public String getFirmWareVersion() {
        return firmWareVersion;
    }

    public String getServiceIP() {
        return serviceIP;
    }

    public int getServicePort() {
        return servicePort;
    }

    /**
     * The ISUP key is masked, since this text is written to the log.
     */
    @Override
    public String toString() {
        return "EhomeRegPara{devID='" + devID + "', localIP='" + localIP + "', localPort=" + localPort
                + ", devType=" + devType + ", deviceState=" + deviceState + ", deviceSerial='" + deviceSerial
                + "', deviceName='" + deviceName + "', identifyCode='" + identifyCode + "', proVersion='"
                + proVersion + "', ehomeKey=" + (TextUtils.isEmpty(ehomeKey) ? "''" : "'***'")
                + ", firmWareVersion='" + firmWareVersion + "', serviceIP='" + serviceIP
                + "', servicePort=" + servicePort + '}';
    }
}
