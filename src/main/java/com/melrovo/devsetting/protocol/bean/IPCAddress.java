/*
 * Holds an IP camera address given either as a host name or as an IpAddress, with
 * addressingFormatType naming which form applies. The @Opt annotation lists ipaddress and hostname
 * as allowed values; the setters store values unchecked.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.communicate.netsdk.sdk.bean.IpAddress;

/**
 * IPC地址
 */

public class IPCAddress {
    @Opt(data = "ipaddress,hostname")
    private String addressingFormatType;

    private String hostName;
    /**
     * Marked for datacheck as a nested object; it is null until setIpAddress is called.
     */
    @Mark
    private IpAddress ipAddress;

    public String getAddressingFormatType() {
        return addressingFormatType;
    }

    public void setAddressingFormatType(String addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public IpAddress getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(IpAddress ipAddress) {
        this.ipAddress = ipAddress;
    }
}
