package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * A control operation on the terminal (power on/off, reboot, plan switches, ...).
 */
public class TerminalControlParam extends ServerData {
    private String operateType;

    public String getOperateType() {
        return operateType;
    }
}
