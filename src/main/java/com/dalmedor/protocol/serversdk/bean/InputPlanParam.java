package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

import java.util.List;

/**
 * The input source plan, as JSON, and whether the terminal supports it.
 */
public class InputPlanParam extends ServerData {
    private List<String> strings;
    private String day;
    private String jsonString;
    private boolean support;

    public List<String> getStrings() {
        return strings;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getJsonStr() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
