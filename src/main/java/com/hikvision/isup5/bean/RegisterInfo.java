package com.hikvision.isup5.bean;

/**
 * Registration fields in the form the ISUP 5.0 native register call takes them.
 */
public class RegisterInfo {
    private int dwDevType;
    private int dwState;
    private int localPort;
    private int wServerPort;
    private String byDeviceSerial;
    private String bySubSerial;
    private String byDevName;
    private String byDeviceID;
    private String byLocalIp;
    private String identifyCode;
    private String proVersion;
    private String byShareKey;
    private String byFirmwareVer;
    private String byServerIp;

    public int getDwDevType() {
        return dwDevType;
    }

    public int getDwState() {
        return dwState;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getwServerPort() {
        return wServerPort;
    }

    public String getByDeviceSerial() {
        return byDeviceSerial;
    }

    public String getBySubSerial() {
        return bySubSerial;
    }

    public String getByDevName() {
        return byDevName;
    }

    public String getByDeviceID() {
        return byDeviceID;
    }

    public String getByLocalIp() {
        return byLocalIp;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public String getProVersion() {
        return proVersion;
    }

    public String getByShareKey() {
        return byShareKey;
    }

    public String getByFirmwareVer() {
        return byFirmwareVer;
    }

    public String getByServerIp() {
        return byServerIp;
    }
}
