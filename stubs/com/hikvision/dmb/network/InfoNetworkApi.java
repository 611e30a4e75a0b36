// Stand-in for the device firmware SDK (com.hikvision.dmb.network): the wired network configuration kept in memory.
package com.hikvision.dmb.network;

import com.hikvision.dmb.EthernetConfig;

public class InfoNetworkApi {
    private static final EthernetConfig CONFIG = new EthernetConfig();

    static {
        CONFIG.dhcp = 0;
        CONFIG.ipAddress = "127.0.0.1";
        CONFIG.subnetMask = "255.0.0.0";
        CONFIG.routeAddress = "127.0.0.1";
        CONFIG.macAddress = "02:00:00:00:00:01";
    }

    /** The live configuration; a test may change its fields. */
    public static EthernetConfig getEthernetConfig() {
        return CONFIG;
    }

    /** Takes the addressing part of the given configuration; the MAC stays the device's own. */
    public static int updateDevInfo(EthernetConfig config) {
        synchronized (CONFIG) {
            CONFIG.dhcp = config.dhcp;
            CONFIG.ipAddress = config.ipAddress;
            CONFIG.subnetMask = config.subnetMask;
            CONFIG.routeAddress = config.routeAddress;
        }
        return 0;
    }

    /** The address the device reaches the platform with: the wired one. */
    public static String getOptimalIp() {
        return CONFIG.ipAddress;
    }
}
