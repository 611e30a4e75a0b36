package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * The platform asks for a screenshot, sent back on the given port under the given sequence.
 */
public class ScreenShotParam extends ServerData {
    private int seq;
    private int serverPort;

    public int getSeq() {
        return seq;
    }

    public int getServerPort() {
        return serverPort;
    }
}
