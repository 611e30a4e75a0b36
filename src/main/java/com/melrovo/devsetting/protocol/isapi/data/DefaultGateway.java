/*
 * Carries a gateway as separate IPv4 and IPv6 strings, each set on its own and possibly null, and
 * is nested inside AddressCfg.
 */
package com.melrovo.devsetting.protocol.isapi.data;

public class DefaultGateway{
    private String ipAddress;
    private String ipv6Address;

    @Override
    public String toString() {
        // Prints both addresses, with unset ones shown as the text null.
        return "DefaultGateway[" + "ipAddress = " + ipAddress + ","
                + "ipv6Address = " + ipv6Address + ","
                + "]";
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIpv6Address() {
        return ipv6Address;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

}
