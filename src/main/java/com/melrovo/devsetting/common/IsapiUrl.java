package com.melrovo.devsetting.common;

/**
 * The ISAPI requests the settings service takes from the platform link: the URIs of the
 * EhomeIsapiAdapter table and those of IsapiProtocolParser. "<ID>" stands for any id.
 */
public class IsapiUrl {
    private static final String MGR = "/ISAPI/Publish/TerminalMgr/";

    public static final String[] ISAPI_URL = {
            MGR + "bindIPC/<ID>",
            MGR + "bindIPC",
            MGR + "bindIPC/<ID>/capabilities",
            MGR + "ntpServers?format=json",
            MGR + "ntpServers/capabilities?format=json",
            MGR + "playInfo/Del",
            MGR + "terminals/resolution?format=json",
            MGR + "terminals/resolution/<ID>?format=json",
            MGR + "terminals/resolution/capabilities?format=json",
            MGR + "terminals/resolution/<ID>/capabilities?format=json",
            MGR + "terminals/state",
            MGR + "terminals/screenDirection?format=json",
            MGR + "terminals/screenDirection/capabilities?format=json",
            MGR + "terminals/showMode?format=json",
            MGR + "terminals/showMode/capabilities?format=json",
            MGR + "terminals/lockScreen?format=json",
            MGR + "terminals/lockScreen/capabilities?format=json",
            MGR + "terminals/moduleVersion/<ID>?format=json",
            MGR + "terminals/moduleVersion/capabilities?format=json",
            MGR + "capabilities?format=json",
            MGR + "terminals/system?format=json",
            MGR + "terminals/control?format=json",
            MGR + "terminals/config?format=json",
            MGR + "switchPlanCfg?format=json",
            MGR + "volumePlanCfg?format=json",
            MGR + "inputPlanCfg?format=json",
            "/ISAPI/System/downloadLog",
            "/ISAPI/System/downloadLog/capabilities",
    };
}
