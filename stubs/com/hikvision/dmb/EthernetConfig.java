// Stand-in for the device firmware SDK (com.hikvision.dmb): wired network configuration.
package com.hikvision.dmb;

public class EthernetConfig {
    public int dhcp;
    public String ipAddress;
    public String subnetMask;
    public String routeAddress;
    public String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public String getRouteAddress() {
        return routeAddress;
    }

    public void setDhcp(int dhcp) {
        this.dhcp = dhcp;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    public void setRouteAddress(String routeAddress) {
        this.routeAddress = routeAddress;
    }
}
