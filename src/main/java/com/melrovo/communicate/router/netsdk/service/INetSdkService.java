/*
 * Declares starting and stopping an SDK thread and setting the OnProtocolData callback for
 * protocol data.
 */
package com.melrovo.communicate.router.netsdk.service;

import com.melrovo.communicate.router.entity.OnProtocolData;

public interface INetSdkService {

    void startSdkThread();

    void stopSdkThread();

    void setOnProtocoData(OnProtocolData lpProtoCallBack);
}
