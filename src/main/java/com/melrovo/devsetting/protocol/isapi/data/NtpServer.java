/*
 * Plain data holder for one NTP server entry: how it is addressed (format type, IP version, IPv4
 * or IPv6 address, host name), which port it uses, how often to synchronise, and whether it is
 * enabled. Setters store values as given, with no checks, and getters return them unchanged. Unset
 * fields stay null, or 0 for the two int fields.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class NtpServer {

    /**
     * addressingFormatType
     */

    private String addressingFormatType;
    /**
     * ipVersion
     */
    private String ipVersion;
    /**
     * ipAddress
     */
    private String ipAddress;
    /**
     * ipv6Address
     */
    private String ipv6Address;
    /**
     * portNo
     */
    private int portNo;
    /**
     * synchronizeInterval
     */
    private int synchronizeInterval;
    /**
     * Starts as false, so a freshly built entry is disabled until setEnable(true) is called.
     */
    private boolean enable = false;
    /**
     * Kept alongside the IP fields as another way to address the server; nothing here decides
     * which of them is used.
     */
    private String hostName;
    @Override
    public String toString() {
        // Builds a one-line debug string of the enable flag and the address, port and interval
        // fields, ending with a trailing comma before the closing bracket.
        return "NtpServer[" + "enable = " + enable + "," + "addressingFormatType = " +addressingFormatType + "," + "ipVersion = " +ipVersion + "," + "ipAddress = " +ipAddress + "," + "ipv6Address = " +ipv6Address + "," + "portNo = " +portNo + "," + "synchronizeInterval = " +synchronizeInterval + "," + "]";
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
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
