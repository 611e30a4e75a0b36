/*
 * Reports the terminal's state as a CmdData with a fixed command id. It carries terminal, play and
 * insert type codes plus the software version and local IP.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

public class CmdTerminalStatus extends CmdData {
    /**
     * terminalType starts at 1 and the two strings start empty, so their getters return non-null
     * values until a caller passes null.
     */
    private int terminalType = 1;
    private int playType;
    private int insertType;
    private String softVersion = "";
    private String localIp = "";


    public CmdTerminalStatus() {

        // Every instance is created with the inherited cmdId set to 85, so callers do not set the
        // command id themselves.
        super.cmdId = 85;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * Unlike the other setters, this one returns this so calls can be chained, as in new
     * CmdTerminalStatus().setPlayType(2).
     */
    public CmdTerminalStatus setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    public void setInsertType(int insertType) {
        this.insertType = insertType;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public int getPlayType() {
        return playType;
    }

    public int getInsertType() {
        return insertType;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public String getLocalIp() {
        return localIp;
    }

    @Override
    public String toString() {
        // Prints playType before terminalType, an order that differs from the field declarations.
        StringBuilder b = new StringBuilder(100);
        b.append("CmdTerminalStatus{");
        b.append(super.toString());
        b.append("playType = ").append(playType).append(",");
        b.append("terminalType = ").append(terminalType).append(",");
        b.append("insertType = ").append(insertType).append(",");
        b.append("softVersion = ").append(softVersion).append(",");
        b.append("localIp = ").append(localIp).append(",");
        b.append("}");
        return b.toString();
    }
}
