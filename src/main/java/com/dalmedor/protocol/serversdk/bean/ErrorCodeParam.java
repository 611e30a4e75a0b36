package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * An error the platform reports for one of the device's requests (command 1 is the registration).
 */
public class ErrorCodeParam extends ServerData {
    private int command;
    private int errorCode;

    public int getCommand() {
        return command;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + "{command=" + command + ", errorCode=" + errorCode + '}';
    }
}
