/*
 * Lists the stream transport protocols; ordinals match IPC.TransmitProtocol codes.
 */
package com.melrovo.devsetting.storage.custom.bean.ipc;

public enum IPC_PROTOCOL {
    PROTOCOL,               // 私有协议
    TCP,                    // tcp协议
    UDP,                    // udp协议
    MCAST,                  // 组播协议
}
