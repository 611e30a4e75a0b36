/*
 * Holds one address configuration as plain strings: an IPv4 address with its subnet mask, an IPv6
 * address with its bit mask, a version selector and a terminal password, plus a nested
 * DefaultGateway. Values are set and read through bean accessors, and toString renders every field
 * on one line for logs.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class AddressCfg {
    private String ipVersion;
    private String ipAddress;
    private String subnetMask;
    private String ipv6Address;
    private String bitMask;
    private String terminalPwd;
    /**
     * Nested object holding the gateway for both IP families; it stays null until
     * setDefaultGateway is called.
     */
    private DefaultGateway defaultGateway;

    @Override
    public String toString() {
        // Null fields print as the text null, and the gateway is rendered through
        // DefaultGateway.toString; a trailing comma comes before the closing bracket.
        return "AddressCfg[" + "ipVersion = " + ipVersion + ","
                + "ipAddress = " + ipAddress + "," + "subnetMask = " + subnetMask + ","
                + "ipv6Address = " + ipv6Address + "," + "bitMask = " + bitMask + ","  + "terminalPwd = " + terminalPwd + ","
                + "defaultGateway = " + defaultGateway + ","
                + "]";
    }


    public String getIpVersion() {
        return ipVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public String getBitMask() {
        return bitMask;
    }

    public String getTerminalPwd() {
        return terminalPwd;
    }

    public DefaultGateway getDefaultGateway() {
        return defaultGateway;
    }

    public void setIpVersion(String ipVersion) {
        this.ipVersion = ipVersion;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public void setBitMask(String bitMask) {
        this.bitMask = bitMask;
    }

    public void setTerminalPwd(String terminalPwd) {
        this.terminalPwd = terminalPwd;
    }

    public void setDefaultGateway(DefaultGateway defaultGateway) {
        this.defaultGateway = defaultGateway;
    }

}
