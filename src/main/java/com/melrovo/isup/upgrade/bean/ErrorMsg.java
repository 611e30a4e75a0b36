package com.melrovo.isup.upgrade.bean;

/**
 * Why an upgrade download failed, as an upgrade error code.
 */
public class ErrorMsg {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
