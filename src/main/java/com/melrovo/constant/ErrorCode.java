package com.melrovo.constant;

/**
 * Error code of the last settings call made through the settings service binder; a call that
 * succeeds resets it to 0.
 */
public class ErrorCode {
    private static volatile int sErrorCode;

    public static void setErrorCode(int errorCode) {
        sErrorCode = errorCode;
    }
}
