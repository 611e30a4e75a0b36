// Stands in for a JNI-facing bean of the ISUP 4.0 (EHome) SDK, shipped with its native library,
// which no registry serves: the parameters handed with the process callback.
package com.hikvision.isup4.bean;

public class EhomeClientRemoteParam {
    public EhomeRecvParam recvParam;
    public EhomeSendParam sendParam;
}
