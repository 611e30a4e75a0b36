/*
 * Carries the parameters of a schedule delivery request, on top of the shared CmdData fields.
 * These are the server address and port, schedule identifiers and type, an effective time,
 * terminal and storage identifiers, and XML sequence and size figures. Values are set and read
 * through plain accessors. Datacheck annotations mark which fields carry an address, port, option
 * or time-text rule, and toString gives a one-line log text of all eleven fields.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.CalString;
import com.melrovo.common.datacheck.Ip;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.Port;
import com.melrovo.devsetting.protocol.CmdData;

public class CmdIsapiPostSchedule extends CmdData {
    @Ip
    private String serverIP;
    @Port
    private int serverPort;
    private int scheduleID;
    private int scheduleSeq;
    /**
     * Allowed types are the four names listed: normal, default, intelligence and preRelease.
     */
    @Opt(data = "normal,default,intelligence,preRelease")
    private String scheduleType;
    private int timingScheduleID;
    @CalString
    private String effectiveTime;
    private int terminalID;
    private int xmlUniqueSeq;
    private int xmlSize;
    private String storageId;

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getScheduleID() {
        return scheduleID;
    }

    public void setScheduleID(int scheduleID) {
        this.scheduleID = scheduleID;
    }

    public int getScheduleSeq() {
        return scheduleSeq;
    }

    public void setScheduleSeq(int scheduleSeq) {
        this.scheduleSeq = scheduleSeq;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(String scheduleType) {
        this.scheduleType = scheduleType;
    }

    public int getTimingScheduleID() {
        return timingScheduleID;
    }

    public void setTimingScheduleID(int timingScheduleID) {
        this.timingScheduleID = timingScheduleID;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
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

    public int getXmlSize() {
        return xmlSize;
    }

    public void setXmlSize(int xmlSize) {
        this.xmlSize = xmlSize;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    @Override
    public String toString() {
        super.toString();
        // Strings are quoted except storageId, which prints bare, e.g. storageId=null when unset.
        // Numbers print as plain integers.
        return "CmdIsapiPostSchedule{" +
                "serverIP='" + serverIP + '\'' +
                ", serverPort=" + serverPort +
                ", scheduleID=" + scheduleID +
                ", scheduleSeq=" + scheduleSeq +
                ", scheduleType='" + scheduleType + '\'' +
                ", timingScheduleID=" + timingScheduleID +
                ", effectiveTime='" + effectiveTime + '\'' +
                ", terminalID=" + terminalID +
                ", xmlUniqueSeq=" + xmlUniqueSeq +
                ", xmlSize=" + xmlSize +
                ", storageId=" + storageId +
                '}';
    }
}
