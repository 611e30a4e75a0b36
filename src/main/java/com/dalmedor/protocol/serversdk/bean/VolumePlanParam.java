package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The volume plan for a day, as JSON.
 */
public class VolumePlanParam extends ServerData {
    private String jsonString;
    private boolean result;
    private int day;

    public String getJsonStr() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getDay() {
        return day;
    }
}
