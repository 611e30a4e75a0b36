/*
 * Selects the XML adapter for an ISAPI request by its exact URL string and returns a new instance
 * of it. The table is filled once in the static block, and several URLs share one adapter class.
 * Every URL containing capabilities goes to EhomeIsapiCapAdapter. Matching is plain string
 * equality, so query strings such as ?format=json and the literal <ID> text must appear exactly as
 * registered. A null or empty URL, an unknown URL or a reflective failure returns null.
 */
package com.melrovo.devsetting.protocol.ehome.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.melrovo.devsetting.protocol.adapter.CmdXmlAdapter;

import java.util.HashMap;

public class EhomeIsapiAdapter {
    private static final String TAG = "EhomeIsapiAdapter";
    /**
     * Written only in the static block below and only read afterwards.
     */
    private final static HashMap<String, Class<? extends EhomeXmlBaseAdapter>>
            adaptermap = new HashMap<String, Class<? extends EhomeXmlBaseAdapter>>();
    static {
        // The path with and without the <ID> segment both go to the same IPC adapter; the key
        // holds the text <ID> itself, and no pattern matching is done.
        adaptermap.put("/ISAPI/Publish/TerminalMgr/bindIPC/<ID>", EhomeIsapiIpcAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/bindIPC", EhomeIsapiIpcAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/ntpServers?format=json", EhomeIsapiNtpAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/playInfo/Del",EhomeIsapiPlayAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/resolution?format=json",EhomeIsapiResAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/resolution/<ID>?format=json", EhomeIsapiResAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/state", EhomeIsapiTerminalStateAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/screenDirection?format=json", EhomeIsapiScreenDirAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/showMode?format=json", EhomeIsapiShowModeAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/lockScreen?format=json", EhomeIsapiScreenLockAdapter.class);
        adaptermap.put("/ISAPI/System/downloadLog", EhomeIsapiLogAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/moduleVersion/<ID>?format=json", EhomeIsapiCompoentAdapter.class);
        // All capability queries, whatever the resource, share EhomeIsapiCapAdapter.
        adaptermap.put("/ISAPI/Publish/TerminalMgr/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/lockScreen/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/screenDirection/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/ntpServers/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/resolution/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/resolution/<ID>/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/bindIPC/<ID>/capabilities", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/moduleVersion/capabilities?format=json", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/System/downloadLog/capabilities", EhomeIsapiCapAdapter.class);
        adaptermap.put("/ISAPI/Publish/TerminalMgr/terminals/showMode/capabilities?format=json", EhomeIsapiCapAdapter.class);
    }
    public static CmdXmlAdapter get(String requestUrl) {
        // TextUtils.isEmpty rejects both null and zero-length URLs before the lookup.
        if (TextUtils.isEmpty(requestUrl)) {
            Log.d(TAG, "requestUrl is null");
            return null;
        }
        Log.d(TAG, "get: " + requestUrl);
        // The lookup is exact and case-sensitive: the ntpServers path without "?format=json" finds
        // nothing, so the method returns null.
        Class<? extends EhomeXmlBaseAdapter> adapterClass = adaptermap.get(requestUrl);
        if (adapterClass != null) {
            try {
                // A new adapter is created on every call and returned as its CmdXmlAdapter
                // supertype; construction failures fall through to return null.
                return adapterClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
