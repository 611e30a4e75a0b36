/*
 * Holds one device status report on top of the shared CmdData fields. It covers CPU, memory and
 * disk figures, temperature, version strings, two MAC byte arrays, schedule references and display
 * resolution. Each setter stores its value and returns the same object, so a report can be filled
 * in one chained expression. Only the two schedule-id getters turn null into an empty string;
 * every other reference getter can return null. toString builds a one-line log text from the
 * parent's text plus most of the fields.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * 功能：status
 */

public class CmdDevWorkStatus extends CmdData {
    /**
     * The field name starts with a capital letter, unlike its siblings, so setIdentifyCode can
     * assign it without this. because its parameter name differs in case.
     */
    private String IdentifyCode;
    private int cpuUsage;
    private int memTotal;
    private int memUsed;
    private int diskTotal;
    private int diskUsed;
    private int switchEnable;
    private int temperature;

    private String defaultScheId;
    private String preScheId;

    private String softwareVersion;
    private String hardwareVersion;
    private String dspwareVersion;
    private String systemVersion;
    // 实际是两个mac地址,一个有线,一个无线
    private byte macAddress[][] = new byte[2][32];
    private int volumeEnable;
    private String scheName;
    private int relateScheNo;
    private String installType; // 安装类型

    private int resWidth;   // 分辨率宽度
    private int resHeight;  // 分辨率高度

    /**
     * Returns an empty string instead of null so callers can compare or concatenate without a null
     * check; getPreScheId below follows the same rule.
     */
    public String getDefaultScheId() {
        return defaultScheId == null ? "" : defaultScheId;
    }

    public String getPreScheId() {
        return preScheId == null ? "" : preScheId;
    }

    @Override
    public String toString() {
        // The capacity of 100 only avoids early resizes, since the builder grows as needed. The
        // schedule ids and MAC arrays are not printed, and every field, the last included, is
        // followed by a comma before the closing brace.
        StringBuilder builder = new StringBuilder(100);
        builder.append("CmdDevWorkStatus{");
        builder.append(super.toString());
        builder.append("IdentifyCode = ");
        builder.append(IdentifyCode);
        builder.append(",");
        builder.append("cpuUsage = ");
        builder.append(cpuUsage);
        builder.append(",");
        builder.append("memTotal = ");
        builder.append(memTotal);
        builder.append(",");
        builder.append("memUsed = ");
        builder.append(memUsed);
        builder.append(",");
        builder.append("diskTotal = ");
        builder.append(diskTotal);
        builder.append(",");
        builder.append("diskUsed = ");
        builder.append(diskUsed);
        builder.append(",");
        builder.append("temperature = ");
        builder.append(temperature);
        builder.append(",");
        builder.append("softwareVersion = ");
        builder.append(softwareVersion);
        builder.append(",");
        builder.append("hardwareVersion = ");
        builder.append(hardwareVersion);
        builder.append(",");
        builder.append("dspwareVersion = ");
        builder.append(dspwareVersion);
        builder.append(",");
        builder.append("systemVersion = ");
        builder.append(systemVersion);
        builder.append(",");
        builder.append("switchEnable = ");
        builder.append(switchEnable);
        builder.append(",");
        builder.append("volumeEnable = ");
        builder.append(volumeEnable);
        builder.append(",");
        builder.append("relateScheNo = ");
        builder.append(relateScheNo);
        builder.append(",");
        builder.append("scheName = ");
        builder.append(scheName);
        builder.append(",");
        builder.append("installType = ");
        builder.append(installType);
        builder.append(",");
        builder.append("resWidth = ");
        builder.append(resWidth);
        builder.append(",");
        builder.append("resHeight = ");
        builder.append(resHeight);
        builder.append(",");
        builder.append("}");
        return builder.toString();
    }

    public String getIdentifyCode() {
        return IdentifyCode;
    }

    /**
     * Like every setter in this class it returns this, so calls chain, e.g. new
     * CmdDevWorkStatus().setCpuUsage(35).setTemperature(48) yields one object holding both values.
     */
    public CmdDevWorkStatus setIdentifyCode(String identifyCode) {
        IdentifyCode = identifyCode;
        return this;
    }

    public int getCpuUsage() {
        return cpuUsage;
    }

    public CmdDevWorkStatus setCpuUsage(int cpuUsage) {
        this.cpuUsage = cpuUsage;
        return this;
    }

    public int getMemTotal() {
        return memTotal;
    }

    public CmdDevWorkStatus setMemTotal(int memTotal) {
        this.memTotal = memTotal;
        return this;
    }

    public int getMemUsed() {
        return memUsed;
    }

    public CmdDevWorkStatus setMemUsed(int memUsed) {
        this.memUsed = memUsed;
        return this;
    }

    public int getDiskTotal() {
        return diskTotal;
    }

    public CmdDevWorkStatus setDiskTotal(int diskTotal) {
        this.diskTotal = diskTotal;
        return this;
    }

    public int getDiskUsed() {
        return diskUsed;
    }

    public CmdDevWorkStatus setDiskUsed(int diskUsed) {
        this.diskUsed = diskUsed;
        return this;
    }

    public int getSwitchEnable() {
        return switchEnable;
    }

    public CmdDevWorkStatus setSwitchEnable(int switchEnable) {
        this.switchEnable = switchEnable;
        return this;
    }

    public int getTemperature() {
        return temperature;
    }

    public CmdDevWorkStatus setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public CmdDevWorkStatus setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
        return this;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public CmdDevWorkStatus setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
        return this;
    }

    public String getDspwareVersion() {
        return dspwareVersion;
    }

    public CmdDevWorkStatus setDspwareVersion(String dspwareVersion) {
        this.dspwareVersion = dspwareVersion;
        return this;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public CmdDevWorkStatus setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
        return this;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into its rows changes this object's
     * state.
     */
    public byte[][] getMacAddress() {
        return macAddress;
    }

    public CmdDevWorkStatus setMacAddress(byte[][] macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public int getVolumeEnable() {
        return volumeEnable;
    }

    public CmdDevWorkStatus setVolumeEnable(int volumeEnable) {
        this.volumeEnable = volumeEnable;
        return this;
    }

    public String getScheName() {
        return scheName;
    }

    public CmdDevWorkStatus setScheName(String scheName) {
        this.scheName = scheName;
        return this;
    }

    public int getRelateScheNo() {
        return relateScheNo;
    }

    public CmdDevWorkStatus setRelateScheNo(int relateScheNo) {
        this.relateScheNo = relateScheNo;
        return this;
    }

    public String getInstallType() {
        return installType;
    }

    public CmdDevWorkStatus setInstallType(String installType) {
        this.installType = installType;
        return this;
    }

    public int getResWidth() {
        return resWidth;
    }

    public CmdDevWorkStatus setResWidth(int resWidth) {
        this.resWidth = resWidth;
        return this;
    }

    public int getResHeight() {
        return resHeight;
    }

    public CmdDevWorkStatus setResHeight(int resHeight) {
        this.resHeight = resHeight;
        return this;
    }
}
