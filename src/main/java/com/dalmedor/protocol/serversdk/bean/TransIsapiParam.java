package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * An ISAPI request passed through from the platform ("PUT /ISAPI/...?format=json" and its body),
 * and the reply body.
 */
public class TransIsapiParam extends ServerData {
    private String dataCmd;
    private byte[] ehomeSendData;
    private byte[] data;

    public TransIsapiParam() {
    }

    public TransIsapiParam(String dataCmd, byte[] ehomeSendData) {
        this.dataCmd = dataCmd;
        this.ehomeSendData = ehomeSendData;
    }

    public String getDataCmd() {
        return dataCmd;
    }

    public byte[] getEhomeSendData() {
        return ehomeSendData;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
