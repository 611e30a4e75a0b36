/*
 * Carries one terminal control command. operateType picks the action from a fixed option list,
 * insertInfo supplies the details for the insert action, and the remaining fields hold a port and
 * power-on/off times. getJsonStr turns the whole object into JSON with Gson, while toString gives
 * a shorter debug view.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.devsetting.protocol.CmdData;
import com.google.gson.Gson;

public class CmdTerminalControl extends CmdData {
    @Opt(data = "startPlay,stopPlay,insert,stopInsert,powerOn,powerOff,reboot,restoreConfig,switchPlanEnable,switchPlanDisable,volumePlanEnable,volumePlanDisable,inputPlanEnable,inputPlanDisable,cancelInsert,publishStateShow,publishStateHide,ntpTimeAdjust,stopDownloadSchedule,pushDynamicData,sleep,wake,sleepPlan,timeOnOff", key = true)
    private String operateType;
    /**
     * The lock "insert" is one of the operateType options, linking this object to that action.
     */
    @Mark(lock = "insert")
    private EhomeInsertInfo insertInfo;
    private int connPort;
    private String powerOnTime;
    private String powerOffTime;

    /**
     * A new Gson instance serializes every non-static, non-transient field, including those
     * inherited from CmdData. With default settings, null fields such as an unset insertInfo or
     * power time are left out.
     */
    public String getJsonStr() {
        Gson json = new Gson();
        return json.toJson(this);
    }

    public String getOperateType() {
        return operateType;
    }

    public EhomeInsertInfo getInsertInfo() {
        return insertInfo;
    }

    public int getConnPort() {
        return connPort;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setInsertInfo(EhomeInsertInfo insertInfo) {
        this.insertInfo = insertInfo;
    }

    public void setConnPort(int connPort) {
        this.connPort = connPort;
    }

    public String getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(String powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    public String getPowerOffTime() {
        return powerOffTime;
    }

    public void setPowerOffTime(String powerOffTime) {
        this.powerOffTime = powerOffTime;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(100);
        b.append("CmdTerminalControl{");
        b.append(super.toString());
        b.append("operateType = ").append(operateType).append(",");
        b.append("insertInfo = ").append(insertInfo).append(",");
        b.append("connPort = ").append(connPort).append(",");
        b.append("}");
        return b.toString();
    }
}
