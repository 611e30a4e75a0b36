/*
 * Holds the values of an Upgrade message: server address and port, terminal ID, upgrade package
 * URL, storage details, sequence number, source type, an optional OSS location and a version.
 * Values come in only through setters, since no parsing is done here. isBaseLine decides the
 * baseline case from the storage details alone.
 */
package com.melrovo.isup.download;

import com.melrovo.common.datacheck.Port;
import com.melrovo.common.download.http.entity.StorageInfo;

/**
 * xml响应名称：Upgrade
 */
public class CmdUpgrade {

    private String serverIP;
    @Port
    private int serverPort;
    private int terminalID;
    /**
     * Exposed through getUpgradeUrl and setUpgradeUrl, whose names differ from the field name.
     */
    private String upgradePacket; //升级包URL
    private StorageInfo storageInfo;
    private int xmlUniqueSeq;
    private String srcType;
    private OSSInfo ossInfo;
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getServerIP() {
        return serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public String getSrcType() {
        return srcType;
    }

    public void setSrcType(String srcType) {
        this.srcType = srcType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(100);
        // Prints only the server IP and port after Object's class name and identity hash. The
        // other fields stay out of logs.
        sb.append("CmdUpgrade{").append(super.toString());
        sb.append("serverIP = ").append(serverIP).append(",");
        sb.append("serverPort = ").append(serverPort).append(",");
        sb.append("}");
        return sb.toString();
    }

    public OSSInfo getOssInfo() {
        return ossInfo;
    }

    /**
     * Returns the same object it stores, so a caller can set it and use it in one expression.
     */
    public OSSInfo setOssInfo(OSSInfo ossInfo) {
        this.ossInfo = ossInfo;
        return ossInfo;
    }

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public String getUpgradeUrl() {
        return upgradePacket;
    }

    /**
     * Gives true when no StorageInfo is set or its type is -1, and false for any other type. For
     * example, type 0 gives false and a null storageInfo gives true.
     */
    public boolean isBaseLine() {
        if (null == storageInfo){
            return true;
        }

        if (storageInfo.getStorageType() == -1) {
            return true;
        }
        return false;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public void setUpgradeUrl(String upgradePacket) {
        this.upgradePacket = upgradePacket;
    }

    public int getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(int terminalID) {
        this.terminalID = terminalID;
    }

    public int getXmlUniqueSeq() {
        return xmlUniqueSeq;
    }

    public void setXmlUniqueSeq(int xmlUniqueSeq) {
        this.xmlUniqueSeq = xmlUniqueSeq;
    }


    /**
     * Carries only a URL string. Being static, it can be created without a CmdUpgrade.
     */
    public static class OSSInfo {
        private String ossUrl;

        public void setOssUrl(String ossUrl) {
            this.ossUrl = ossUrl;
        }

        public String getOssUrl() {
            return ossUrl;
        }
    }


}
