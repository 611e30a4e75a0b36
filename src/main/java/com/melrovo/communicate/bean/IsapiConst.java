package com.melrovo.communicate.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * ISAPI status codes and texts. A full error code carries its status code in the top four bits
 * (0x40000001 is status 4); codes below 0x10000000 are status codes themselves.
 */
public class IsapiConst {

    private static final Map<Integer, String> STATUS = new HashMap<>();
    private static final Map<Integer, String> SUB_STATUS = new HashMap<>();

    static {
        STATUS.put(1, "OK");
        STATUS.put(2, "Device Busy");
        STATUS.put(3, "Device Error");
        STATUS.put(4, "Invalid Operation");
        STATUS.put(5, "Invalid XML Format");
        STATUS.put(6, "Invalid XML Content");
        STATUS.put(7, "Reboot Required");

        SUB_STATUS.put(0x30000001, "deviceError");
        SUB_STATUS.put(0x40000001, "notSupport");
        SUB_STATUS.put(0x50000001, "badXmlFormat");
        SUB_STATUS.put(0x50000002, "badJsonFormat");
        SUB_STATUS.put(0x60000001, "badParameters");
        SUB_STATUS.put(0x70000001, "rebootRequired");
    }

    public static int getMainCode(int code) {
        return (code & 0xF0000000) == 0 ? code : code >>> 28;
    }

    public static int getStatusCode(int code) {
        return getMainCode(code);
    }

    /**
     * The sub-status name of a full error code, or the status text of a status code (also the
     * fallback for full codes without a name).
     */
    public static String getErrMsg(int code) {
        String msg = SUB_STATUS.get(code);
        return msg != null ? msg : getStatusMsg(code);
    }

    /**
     * The status text of a status code or of a full code's status, e.g. "OK" for 1.
     */
    public static String getStatusMsg(int code) {
        String msg = STATUS.get(getMainCode(code));
        return msg != null ? msg : "Unknown";
    }
}
