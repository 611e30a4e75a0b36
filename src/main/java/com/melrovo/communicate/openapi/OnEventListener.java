package com.melrovo.communicate.openapi;

import com.melrovo.communicate.bean.RemoteData;
import com.melrovo.communicate.bean.ServerStatus;

/**
 * What a client gets from the platforms: status changes, and the requests that match its filters.
 * A request's answer is returned (null for none).
 */
public interface OnEventListener {

    void onStatus(ServerStatus status);

    RemoteData onServerData(RemoteData data);
}
