package com.melrovo.communicate.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Link state of one protocol, sent to clients as a STATUS event. The status is the protocol's
 * status code.
 */
public class ServerStatus extends RemoteData {
    private boolean online;
    private int status;
    private String description;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatusCode(int statusCode) {
        this.status = statusCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
