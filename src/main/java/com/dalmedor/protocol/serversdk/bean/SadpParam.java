package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

/**
 * Whether device discovery (SADP) is on.
 */
public class SadpParam extends ServerData {
    private boolean sadpStatus;

    public boolean getSadpStatus() {
        return sadpStatus;
    }

    public void setSadpStatus(boolean sadpStatus) {
        this.sadpStatus = sadpStatus;
    }
}
