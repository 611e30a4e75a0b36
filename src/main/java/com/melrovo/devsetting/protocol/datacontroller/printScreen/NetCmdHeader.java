/*
 * Builds the fixed 32-byte header that goes in front of an outgoing command. Callers fill each
 * field through the setters, and getCommandData then packs them into a new byte array at fixed
 * offsets. Because fields are read only at that point, the header reflects whatever was set last.
 * The START/SIZE constant pairs describe the layout: length, four one-byte fields, checksum,
 * command code, client IP, user ID, MAC and two reserved bytes, which together cover offsets 0
 * through 31. getReceivedLength reports the same 32 bytes.
 */
package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

public class NetCmdHeader extends EhomeCmdData {
    public static final int NETEHOME_HEAD_LENGTH_START = 0x00;
    public static final int NETEHOME_HEAD_LENGTH_SIZE = 4;
    public static final int NETEHOME_HEAD_IFVER_START = 0x04;
    public static final int NETEHOME_HEAD_IFVER_SIZE = 1;
    public static final int NETEHOME_HEAD_IPVER_START = 0x05;
    public static final int NETEHOME_HEAD_IPVER_SIZE = 1;
    public static final int NETEHOME_HEAD_CONTENTVERSION_START = 0x06;
    public static final int NETEHOME_HEAD_CONTENTVERSION_SIZE = 1;
    public static final int NETEHOME_HEAD_ENABLE_START = 0x07;
    public static final int NETEHOME_HEAD_ENABLE_SIZE = 1;
    public static final int NETEHOME_HEAD_CHECKSUM_START = 0x08;
    public static final int NETEHOME_HEAD_CHECKSUM_SIZE = 4;
    public static final int NETEHOME_HEAD_NETCMD_START = 0x0c;
    public static final int NETEHOME_HEAD_NETCMD_SIZE = 4;
    public static final int NETEHOME_HEAD_CLIENTIP_START = 0x10;
    public static final int NETEHOME_HEAD_CLIENTIP_SIZE = 4;
    public static final int NETEHOME_HEAD_USERID_START = 0x14;
    public static final int NETEHOME_HEAD_USERID_SIZE = 4;
    public static final int NETEHOME_HEAD_CLIENTMAC_START = 0x18;
    public static final int NETEHOME_HEAD_CLIENTMAC_SIZE = 6;
    public static final int NETEHOME_HEAD_RES2_START = 0x1e;
    public static final int NETEHOME_HEAD_RES2_SIZE = 2;
    /**
     * Equals the end of the last field (RES2 at 0x1e plus 2 bytes = 0x20 = 32), so every field
     * fits inside the array getCommandData allocates.
     */
    public static final int NETEHOME_CMD_HEAD_SIZE = 32;

    private int length;
    /**
     * The byte-array fields start zero-filled at their field size, so an unset field is written as
     * zeros. getCommandData always copies the full field size, so any array passed to a setter
     * must be at least that long or System.arraycopy throws.
     */
    private byte[] ifVer = new byte[NETEHOME_HEAD_IFVER_SIZE];
    private byte[] ipVer = new byte[NETEHOME_HEAD_IPVER_SIZE];
    private byte[] byContentVersion = new byte[NETEHOME_HEAD_CONTENTVERSION_SIZE];
    private byte[] byEnable = new byte[NETEHOME_HEAD_ENABLE_SIZE];
    private int checkSum;
    private int netCmd;
    /**
     * Unlike the other fields this is a String, and getCommandData hands it to the inherited
     * stringToSendBuffer rather than copying bytes directly.
     */
    private String clientIp;
    private int userID;
    private byte[] clientMac = new byte[NETEHOME_HEAD_CLIENTMAC_SIZE];
    private byte[] res2 = new byte[NETEHOME_HEAD_RES2_SIZE];

    public NetCmdHeader() {
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public byte[] getIfVer() {
        return ifVer;
    }

    public void setIfVer(byte[] ifVer) {
        this.ifVer = ifVer;
    }

    public byte[] getIpVer() {
        return ipVer;
    }

    public void setIpVer(byte[] ipVer) {
        this.ipVer = ipVer;
    }

    public byte[] getByContentVersion() {
        return byContentVersion;
    }

    public void setByContentVersion(byte[] byContentVersion) {
        this.byContentVersion = byContentVersion;
    }

    public byte[] getByEnable() {
        return byEnable;
    }

    public void setByEnable(byte[] byEnable) {
        this.byEnable = byEnable;
    }

    public int getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(int checkSum) {
        this.checkSum = checkSum;
    }

    public int getNetCmd() {
        return netCmd;
    }

    public void setNetCmd(int netCmd) {
        this.netCmd = netCmd;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public byte[] getClientMac() {
        return clientMac;
    }

    public void setClientMac(byte[] clientMac) {
        this.clientMac = clientMac;
    }

    public byte[] getRes2() {
        return res2;
    }

    public void setRes2(byte[] res2) {
        this.res2 = res2;
    }

    @Override
    public byte[] getCommandData() {
        // A new array is all zeros, so any byte that no field copy touches stays zero.
        byte[] commandData = new byte[NETEHOME_CMD_HEAD_SIZE];
        // Length and netCmd are encoded by TypeTransform.htonlIntToByteArray, while checkSum and
        // userID go through the inherited intToSendBuffer. Keep each field on its own helper,
        // because the wire layout depends on that encoding.
        System.arraycopy(TypeTransform.htonlIntToByteArray(getLength()), 0, commandData, NETEHOME_HEAD_LENGTH_START, NETEHOME_HEAD_LENGTH_SIZE);
        System.arraycopy(getIfVer(), 0, commandData, NETEHOME_HEAD_IFVER_START, NETEHOME_HEAD_IFVER_SIZE);
        System.arraycopy(getIpVer(), 0, commandData, NETEHOME_HEAD_IPVER_START, NETEHOME_HEAD_IPVER_SIZE);
        System.arraycopy(getByContentVersion(), 0, commandData, NETEHOME_HEAD_CONTENTVERSION_START, NETEHOME_HEAD_CONTENTVERSION_SIZE);
        System.arraycopy(getByEnable(), 0, commandData, NETEHOME_HEAD_ENABLE_START, NETEHOME_HEAD_ENABLE_SIZE);
        intToSendBuffer(commandData, getCheckSum(), NETEHOME_HEAD_CHECKSUM_START, NETEHOME_HEAD_CHECKSUM_SIZE);
        System.arraycopy(TypeTransform.htonlIntToByteArray(getNetCmd()), 0, commandData, NETEHOME_HEAD_NETCMD_START, NETEHOME_HEAD_NETCMD_SIZE);
        // No size is passed for the IP, unlike the other calls; the next field, userID, begins 4
        // bytes later at 0x14.
        stringToSendBuffer(commandData, getClientIp(), NETEHOME_HEAD_CLIENTIP_START);
        intToSendBuffer(commandData, getUserID(), NETEHOME_HEAD_USERID_START, NETEHOME_HEAD_USERID_SIZE);
        System.arraycopy(getClientMac(), 0, commandData, NETEHOME_HEAD_CLIENTMAC_START, NETEHOME_HEAD_CLIENTMAC_SIZE);
        System.arraycopy(getRes2(), 0, commandData, NETEHOME_HEAD_RES2_START, NETEHOME_HEAD_RES2_SIZE);

        return commandData;
    }

    @Override
    public int getReceivedLength() {
        return NETEHOME_CMD_HEAD_SIZE;
    }

    @Override
    public String toString() {
        // netCmd is printed in hex so it can be matched against command codes; for example, 26
        // shows as netCmd=0x1a.
        return "NetCmdHeader{" +
                "length=" + length +
                ", ifVer=" + Arrays.toString(ifVer) +
                ", ipVer=" + Arrays.toString(ipVer) +
                ", byContentVersion=" + Arrays.toString(byContentVersion) +
                ", byEnable=" + Arrays.toString(byEnable) +
                ", checkSum=" + checkSum +
                ", netCmd=0x" + Integer.toHexString(netCmd) +
                ", clientIp=" + clientIp +
                ", userID=" + userID +
                ", clientMac=" + Arrays.toString(clientMac) +
                ", res2=" + Arrays.toString(res2) +
                '}';
    }
}
