package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The IP cameras bound to the terminal, as a JSON array, and their count.
 */
public class IPCParam extends ServerData {
    private String jsonString;
    private int mCount;

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }
}
