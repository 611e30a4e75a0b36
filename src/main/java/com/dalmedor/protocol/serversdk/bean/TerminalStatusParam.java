package com.dalmedor.protocol.serversdk.bean;

import com.dalmedor.protocol.serversdk.ServerData;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The terminal's play state, read by the platform and reported to it when it changes.
 */
public class TerminalStatusParam extends ServerData {
    public static final int CMD_ID = 85;
    private static final int IP_SIZE = 16;
    private static final int VERSION_SIZE = 32;

    private int insertType;
    private int playType;
    private int terminalType;
    private String localIp;
    private String softVersion;

    public TerminalStatusParam() {
        super(CMD_ID);
    }

    public int getInsertType() {
        return insertType;
    }

    public void setInsertType(int insertType) {
        this.insertType = insertType;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    /**
     * The ISUP 4.0 body that follows the command header: insert type, play type and terminal type
     * as 4-byte big-endian ints, then the IP (16 bytes) and the software version (32 bytes),
     * zero-padded and cut to fit.
     */
    public byte[] getEhomeSendData() {
        ByteBuffer buffer = ByteBuffer.allocate(12 + IP_SIZE + VERSION_SIZE);
        buffer.putInt(insertType).putInt(playType).putInt(terminalType);
        putText(buffer, localIp, IP_SIZE);
        putText(buffer, softVersion, VERSION_SIZE);
        return buffer.array();
    }

    private static void putText(ByteBuffer buffer, String text, int size) {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int start = buffer.position();
        buffer.put(bytes, 0, Math.min(bytes.length, size));
        buffer.position(start + size);
    }

    @Override
    public String toString() {
        return super.toString() + "{insertType=" + insertType + ", playType=" + playType
                + ", terminalType=" + terminalType + ", localIp='" + localIp + "', softVersion='" + softVersion + "'}";
    }
}
