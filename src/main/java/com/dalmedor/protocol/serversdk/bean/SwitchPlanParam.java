package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The power switch plan for a day, as JSON.
 */
public class SwitchPlanParam extends ServerData {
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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
