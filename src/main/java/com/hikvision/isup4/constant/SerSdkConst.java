package com.hikvision.isup4.constant;

/**
 * Descriptions of the error codes that EhomeSdk keeps as its last error.
 */
public class SerSdkConst {

    public static String getErrDesc(int errCode) {
        switch (errCode) {
            case 0:
                return "no error";
            case 4001:
                return "ehome sdk init or callback registration failed";
            case 4002:
                return "register param is null or incomplete";
            case 4003:
                return "set register info failed or client already online";
            default:
                return "unknown error " + errCode;
        }
    }
}
