package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * An XML message passed through from the platform, and the XML reply.
 */
public class TransXmlParam extends ServerData {
    private String transData;
    private String retData;

    public TransXmlParam() {
    }

    public TransXmlParam(String transData) {
        this.transData = transData;
    }

    public String getTransData() {
        return transData;
    }

    public String getRetData() {
        return retData;
    }

    public void setRetData(String retData) {
        this.retData = retData;
    }
}
