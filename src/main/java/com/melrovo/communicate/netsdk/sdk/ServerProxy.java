/*
 * Thread that passes its configured ISAPI callback to ServerSocket and then calls the native
 * startup, logging the code it returns. setNetProtocolData must be called before start(), because
 * run reads the field once.
 */
package com.melrovo.communicate.netsdk.sdk;

import static com.melrovo.communicate.netsdk.common.NConstant.LOG_N_SDK;

import android.util.Log;

public class ServerProxy extends Thread {


    private OnNetProtocolData netProtocolData;


    @Override
    public void run() {
        Log.e(LOG_N_SDK, "startup start!");
        ServerSocket.setOnNetProtocolData(netProtocolData);
        int result = ServerSocket.startup_native();
        Log.e(LOG_N_SDK, "result : " + result);
        Log.e(LOG_N_SDK, "startup success!");
    }

    public void setNetProtocolData(OnNetProtocolData netProtocolData) {
        this.netProtocolData = netProtocolData;
    }
}
