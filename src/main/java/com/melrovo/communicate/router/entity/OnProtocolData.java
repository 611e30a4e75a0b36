/*
 * Callback for incoming protocol data, which returns a RemoteData reply, and for server status
 * events.
 */
package com.melrovo.communicate.router.entity;

import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;

public interface OnProtocolData {

    RemoteData onReceive(RemoteData data);

    void onEventNotice(ServerStatus status);
}
