/*
 * Names the two ways an IPC address can be given; order matches IPC.AddressType.
 */
package com.melrovo.devsetting.storage.custom.bean.ipc;

public enum ADDRESS_TYPE {
    HOST_NAME,          // 域名
    IP                  // ip地址
}
