package com.dalmedor.protocol.serversdk;

/**
 * A platform command or its reply. Beans travel between processes as Gson JSON plus their class
 * name, so every subclass keeps plain fields and a no-arg constructor.
 */
public class ServerData {
    /**
     * The platform's command id.
     */
    private int cmdId;
    /**
     * How the command arrived: 1 set, 2 get, 3 XML pass-through, 4 ISAPI pass-through.
     */
    private int cmdType;
    /**
     * 0 means handled; other values are error codes of the layer that set them.
     */
    private int cmdStatus;

    public ServerData() {
    }

    public ServerData(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getCmdId() {
        return cmdId;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public int getCmdType() {
        return cmdType;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public int getCmdStatus() {
        return cmdStatus;
    }

    public void setCmdStatus(int cmdStatus) {
        this.cmdStatus = cmdStatus;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{cmdId=" + cmdId + ", cmdType=" + cmdType + ", cmdStatus=" + cmdStatus + '}';
    }
}
