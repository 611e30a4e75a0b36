/*
 * Carries a network update's type, ID, sequence, timing ID and server address and port as a plain
 * bean with no checks. toString formats the values for logs.
 */
package com.melrovo.isup.download;

public class NetUpdateParam {

    private int updateType;
    private int updateId;
    /**
     * Kept as a long, unlike the other numbers, so it can hold values outside the int range.
     */
    private long updateSeq;
    private int timingId;
    private String serverIp;
    private int servePort;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public int getUpdateId() {
        return updateId;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public long getUpdateSeq() {
        return updateSeq;
    }

    public void setUpdateSeq(long updateSeq) {
        this.updateSeq = updateSeq;
    }

    public int getTimingId() {
        return timingId;
    }

    public void setTimingId(int timingId) {
        this.timingId = timingId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServePort() {
        return servePort;
    }

    public void setServePort(int servePort) {
        this.servePort = servePort;
    }

    @Override
    public String toString() {
        // Labels appear exactly as written here, including upodateId and a port wrapped in quotes,
        // so anything matching this output must use the same text.
        return "NetUpdateParam{" +
                "updateType=" + updateType +
                ", upodateId=" + updateId +
                ", updateSeq=" + updateSeq +
                ", timingId=" + timingId +
                ", serverIp='" + serverIp + '\'' +
                ", servePort='" + servePort + '\'' +
                '}';
    }
}
