package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The terminal's working state as the platform reads it: load, storage, versions, display and
 * schedule.
 */
public class DevWorkStatusParam extends ServerData {
    private int cpuUsage;
    private int memTotal;
    private int memUsed;
    private int diskTotal;
    private int diskUsed;
    private int temperature;
    private int switchEnable;
    private int volumeEnable;
    private int relateScheNo;
    private int resWidth;
    private int resHeight;
    private String softwareVersion;
    private String dspwareVersion;
    private String hardwareVersion;
    private String systemVersion;
    private String identifyCode;
    private String installType;
    private String scheName;
    private byte[][] macAddress;

    public void setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public void setMemTotal(int memTotal) {
        this.memTotal = memTotal;
    }

    public void setMemUsed(int memUsed) {
        this.memUsed = memUsed;
    }

    public void setDiskTotal(int diskTotal) {
        this.diskTotal = diskTotal;
    }

    public void setDiskUsed(int diskUsed) {
        this.diskUsed = diskUsed;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setSwitchEnable(int switchEnable) {
        this.switchEnable = switchEnable;
    }

    public void setVolumeEnable(int volumeEnable) {
        this.volumeEnable = volumeEnable;
    }

    public void setRelateScheNo(int relateScheNo) {
        this.relateScheNo = relateScheNo;
    }

    public void setResWidth(int resWidth) {
        this.resWidth = resWidth;
    }

    public void setResHeight(int resHeight) {
        this.resHeight = resHeight;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setDspwareVersion(String dspwareVersion) {
        this.dspwareVersion = dspwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public void setScheName(String scheName) {
        this.scheName = scheName;
    }

    public void setMacAddress(byte[][] macAddress) {
        this.macAddress = macAddress;
    }
}
