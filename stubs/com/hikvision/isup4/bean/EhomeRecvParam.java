// Stands in for a JNI-facing bean of the ISUP 4.0 (EHome) SDK, shipped with its native library,
// which no registry serves: the receive side of the process-callback parameters.
package com.hikvision.isup4.bean;

public class EhomeRecvParam {
    public EhomeSecCmdHead head;
}
