/*
 * Describes one time-server entry: an enable flag, an addressing format type, IPv4 and IPv6
 * addresses, a host name, a port and a synchronization interval. Every field is changed through
 * plain accessors, and the setters store values as given without checking ports, intervals or
 * address text. toString gives a one-line summary for logs.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class EhomeNtpServer {
    /**
     * Starts disabled; the explicit false is the same value a boolean field gets by default.
     */
    private boolean enabled = false;
    private String addressingFormatType;
    private String ipVersion;
    private String ipAddress;
    private String ipv6Address;
    /**
     * Both ints stay 0 until set, and their setters accept any int, including negative values.
     */
    private int portNo;
    private int synchronizeInterval;
    private String hostName;

    @Override
    public String toString() {
        // The output is prefixed NtpServer and labels the flag enable; it covers the address
        // fields, port and interval but not hostName.
        return "NtpServer[" + "enable = " + enabled + "," + "addressingFormatType = " + addressingFormatType + ","
                + "ipVersion = " + ipVersion + "," + "ipAddress = " + ipAddress + ","
                + "ipv6Address = " + ipv6Address + "," + "portNo = " + portNo + ","
                + "synchronizeInterval = " + synchronizeInterval + "," + "]";
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAddressingFormatType() {
        return addressingFormatType;
    }

    public String getIpVersion() {
        return ipVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public int getPortNo() {
        return portNo;
    }

    public int getSynchronizeInterval() {
        return synchronizeInterval;
    }

    public void setAddressingFormatType(String addressingFormatType) {
        this.addressingFormatType = addressingFormatType;
    }

    public void setIpVersion(String ipVersion) {
        this.ipVersion = ipVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public void setSynchronizeInterval(int synchronizeInterval) {
        this.synchronizeInterval = synchronizeInterval;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
}
