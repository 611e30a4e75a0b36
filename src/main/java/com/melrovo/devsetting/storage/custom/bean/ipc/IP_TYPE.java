/*
 * Lists the IP versions; ordinals match IPC.IpType codes.
 */
package com.melrovo.devsetting.storage.custom.bean.ipc;

public enum IP_TYPE {
    IP_V4,          // ipv4
    IP_V6           // ipv6
}
