package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The platform starts an upgrade from its TCP upgrade server.
 */
public class UpgradeParam extends ServerData {
    private String serverIP;
    private int serverPort;

    public String getServerIP() {
        return serverIP;
    }

    public int getServerPort() {
        return serverPort;
    }

    /**
     * The upgrade protocol version is the command the upgrade came with (87, or 92 for the 2.0
     * transfer).
     */
    public int getVersion() {
        return getCmdId();
    }
}
