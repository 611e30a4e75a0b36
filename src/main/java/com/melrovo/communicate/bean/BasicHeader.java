package com.melrovo.communicate.bean;

/**
 * Routing header of a message: its type (INIT, REGISTER, ISAPI, BINARY, STATUS, ...), protocol
 * (EHOME, EZSDK, NETSDK, GENERAL), action (the ISAPI path or binary command the filters match),
 * the client's cookie, and the handle flag of a reply (0 handled, otherwise the code of the app
 * that should have handled it).
 */
public class BasicHeader {
    private String msgType;
    private String protocol;
    private String action;
    private String cookie;
    private int handleFlag;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public int getHandleFlag() {
        return handleFlag;
    }

    public void setHandleFlag(int handleFlag) {
        this.handleFlag = handleFlag;
    }
}
