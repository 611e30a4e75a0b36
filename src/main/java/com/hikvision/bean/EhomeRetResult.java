package com.hikvision.bean;

/**
 * Result of an upload to the platform: success flag, the SDK's error code and its description.
 */
public class EhomeRetResult {
    private boolean success;
    private int errorCode;
    private String errorDescription;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return "EhomeRetResult{success=" + success + ", errorCode=" + errorCode
                + ", errorDescription='" + errorDescription + "'}";
    }
}
