package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * Switches the terminal's debug mode with a debug code.
 */
public class DebugParam extends ServerData {
    private String debugCode;
    private boolean debugEnable;
    private int status;

    public String getDebugCode() {
        return debugCode;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return super.toString() + "{debugEnable=" + debugEnable + ", status=" + status + '}';
    }
}
