/*
 * Shared constants: the network SDK log tag and the ISAPI paths for device info, capabilities and
 * terminal registration.
 */
package com.melrovo.communicate.netsdk.common;

public interface NConstant {

    String LOG_N_SDK = "N_SDK";
    String ISAPI_DEVICE_INFO = "/ISAPI/System/deviceInfo";
    String ISAPI_SYSTEM_CAP= "/ISAPI/System/capabilities";
    String ISAPI_TERMINAL_REGISTER = "/ISAPI/Publish/TerminalMgr/terminalRegister";
}
