/*
 * Carries one terminal control request, an operation type plus power-on and power-off times, on
 * top of the shared CmdData fields. getJsonStr turns the whole object into JSON with Gson, and
 * toString gives a log line.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Link;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.datacheck.Time;
import com.melrovo.devsetting.protocol.CmdData;
import com.google.gson.Gson;

public class CmdEzTerminalControl extends CmdData {

    /**
     * Allowed operations are the eight names listed, from powerOn through timeOnOff.
     */
    @Opt(data = "powerOn,powerOff,reboot,restoreConfig,sleep,wake,sleepPlan,timeOnOff", key = true)
    private String operateType;

    @Time @Link(isBeginTime = true, type = 2)
    private String powerOnTime;

    @Link(type = 2)
    private String powerOffTime;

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

    /**
     * Gson writes every non-transient field, inherited CmdData ones included, and skips null
     * fields by default. An unset powerOffTime is therefore absent from the JSON rather than
     * written as null.
     */
    public String getJsonStr() {
        return new Gson().toJson(this);
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100);
        builder.append("CmdTerminalControl{");
        builder.append(super.toString());
        builder.append("operateType = ");
        builder.append(operateType);
        builder.append(",");
        builder.append("powerOnTime = ");
        builder.append(powerOnTime);
        builder.append(",");
        builder.append("powerOffTime = ");
        builder.append(powerOffTime);
        builder.append(",");
        builder.append("}");
        return builder.toString();
    }
}
