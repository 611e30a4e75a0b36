/*
 * Builds the fixed 32-byte request header that comes before upgrade command payloads. Each field
 * sits at a fixed offset given by a pair of START and SIZE constants. getCommandData walks the
 * fields in offset order: byte-array fields are copied straight in, and int and string fields are
 * converted through TypeTransform or helpers inherited from EhomeCmdData. Callers fill the fields
 * through the setters before encoding, and UpgradeConnectPara then copies these 32 bytes to the
 * front of a larger buffer sized by the length field.
 */
package com.melrovo.isup.upgrade.bean;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

/**
 * 网络通用请求数据报头
 */
public class NetCmdHeader extends EhomeCmdData {
    /**
     * Total message length, not just the header: UpgradeConnectPara sizes its whole output buffer
     * from this value, so it must be at least 32 plus the payload that follows.
     */
    private int length;//4字节
    /**
     * Each single-byte field defaults to one zero byte; any array set in its place must hold at
     * least one byte, or encoding throws.
     */
    private byte[] ifVer = new byte[1];//1字节
    private byte[] ipVer = new byte[1];//1字节
    private byte[] byContentVersion = new byte[1];
    private byte[] byEnable = new byte[1];
    private int checkSum;
    private int netCmd;
    private String clientIp;
    private int userID;
    /**
     * The first six bytes are encoded at offset 24, so a shorter array makes System.arraycopy
     * throw.
     */
    private byte[] clientMac = new byte[6];
    private byte[] res2 = new byte[2];

    /**
     * Each START offset is the sum of the SIZE values before it, e.g. checksum at 8 = 4 + 1 + 1 +
     * 1 + 1, and all sizes add up to this total, so resizing one field means shifting every later
     * offset.
     */
    public static final int NETEHOME_CMD_HEAD_SIZE = 32;//请求报头大小
    public static final int NETEHOME_HEAD_LENGTH_START = 0;//长度从第0个字节开始
    public static final int NETEHOME_HEAD_IFVER_START = 4;//接口版本号从第4字节开始
    public static final int NETEHOME_HEAD_IPVER_START = 5;//IP版本号从第5字节开始
    public static final int NETEHOME_HEAD_CONTENTVERSION_START = 6;//内容协议版本从第6个字节开始
    public static final int NETEHOME_HEAD_ENABLE_START = 7;//是否解密，是否是网络数据
    public static final int NETEHOME_HEAD_CHECKSUM_START = 8;//校验和
    public static final int NETEHOME_HEAD_NETCMD_START = 12;//运营商指令
    public static final int NETEHOME_HEAD_CLIENTIP_START = 16;//客户端IP
    public static final int NETEHOME_HEAD_USERID_START = 20;//客户端用户ID
    public static final int NETEHOME_HEAD_CLIENTMAC_START = 24;//客户端MAC地址
    public static final int NETEHOME_HEAD_RES2_START = 30;//保留

    public static final int NETEHOME_HEAD_LENGTH_SIZE = 4;//长度占4字节
    public static final int NETEHOME_HEAD_IFVER_SIZE = 1;//接口版本号占1字节
    public static final int NETEHOME_HEAD_IPVER_SIZE = 1;//IP版本号占1字节
    public static final int NETEHOME_HEAD_CONTENTVERSION_SIZE = 1;//内容协议版本占1字节
    public static final int NETEHOME_HEAD_ENABLE_SIZE = 1;//是否解密，是否是网络数据
    public static final int NETEHOME_HEAD_CHECKSUM_SIZE = 4;//校验和
    public static final int NETEHOME_HEAD_NETCMD_SIZE = 4;//运营商指令
    public static final int NETEHOME_HEAD_CLIENTIP_SIZE = 4;//客户端IP
    public static final int NETEHOME_HEAD_USERID_SIZE = 4;//客户端用户ID
    public static final int NETEHOME_HEAD_CLIENTMAC_SIZE = 6;//客户端MAC地址
    public static final int NETEHOME_HEAD_RES2_SIZE = 2;//保留

    /**
     * 获取请求报头长度
     */
    public int getLength() {
        return length;
    }

    /**
     * 设置请求报头长度
     */
    public void setLength(int length) {
        this.length = length;
    }

    /**
     * 获取接口版本号
     */
    public byte[] getIfVer() {
        return ifVer;
    }

    /**
     * 设置接口版本号
     */
    public void setIfVer(byte[] ifVer) {
        this.ifVer = ifVer;
    }

    /**
     * 获取IP版本号
     */
    public byte[] getIpVer() {
        return ipVer;
    }

    /**
     * 设置IP版本号
     */
    public void setIpVer(byte[] ipVer) {
        this.ipVer = ipVer;
    }

    /**
     * 获取内容协议版本
     */
    public byte[] getByContentVersion() {
        return byContentVersion;
    }

    /**
     * 设置内容协议版本
     */
    public void setByContentVersion(byte[] byContentVersion) {
        this.byContentVersion = byContentVersion;
    }

    /**
     * Getters for array fields return the stored array itself, and setters keep the caller's
     * array, so a change made through either reference alters what getCommandData encodes later.
     */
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

    /**
     * 报头封装数据
     */
    @Override
    public byte[] getCommandData() {
        byte[] bytes = new byte[NETEHOME_CMD_HEAD_SIZE];
        //按照协议中的字节顺序填充
        System.arraycopy(TypeTransform.htonlIntToByteArray(getLength()), 0, bytes, NETEHOME_HEAD_LENGTH_START, NETEHOME_HEAD_LENGTH_SIZE);
        // Only the first SIZE bytes of each source array are copied; longer arrays are cut off,
        // and shorter or null ones throw.
        System.arraycopy(getIfVer(), 0, bytes, NETEHOME_HEAD_IFVER_START, NETEHOME_HEAD_IFVER_SIZE);
        System.arraycopy(getIpVer(), 0, bytes, NETEHOME_HEAD_IPVER_START, NETEHOME_HEAD_IPVER_SIZE);
        System.arraycopy(getByContentVersion(), 0, bytes, NETEHOME_HEAD_CONTENTVERSION_START, NETEHOME_HEAD_CONTENTVERSION_SIZE);
        System.arraycopy(getByEnable(), 0, bytes, NETEHOME_HEAD_ENABLE_START, NETEHOME_HEAD_ENABLE_SIZE);
        // Checksum and user ID go through the inherited intToSendBuffer, while length and netCmd
        // use TypeTransform.htonlIntToByteArray, so the two pairs are encoded by different
        // helpers.
        intToSendBuffer(bytes, getCheckSum(), NETEHOME_HEAD_CHECKSUM_START, NETEHOME_HEAD_CHECKSUM_SIZE);
        System.arraycopy(TypeTransform.htonlIntToByteArray(getNetCmd()), 0, bytes, NETEHOME_HEAD_NETCMD_START, NETEHOME_HEAD_NETCMD_SIZE);
        // No size is passed for the IP string, so the inherited helper decides how many bytes it
        // writes from offset 16; the fields written after it, from offset 20 on, overwrite
        // anything it writes past its 4-byte slot.
        stringToSendBuffer(bytes, getClientIp(), NETEHOME_HEAD_CLIENTIP_START);
        intToSendBuffer(bytes, getUserID(), NETEHOME_HEAD_USERID_START, NETEHOME_HEAD_USERID_SIZE);
        System.arraycopy(getClientMac(), 0, bytes, NETEHOME_HEAD_CLIENTMAC_START, NETEHOME_HEAD_CLIENTMAC_SIZE);
        System.arraycopy(getRes2(), 0, bytes, NETEHOME_HEAD_RES2_START, NETEHOME_HEAD_RES2_SIZE);
        return bytes;
    }

    @Override
    public String toString() {
        // netCmd is printed in hex, and the array fields are printed element by element.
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

    /**
     * 获取报头封装长度的大小
     */
    @Override
    public int getReceivedLength() {
        // Always 32, the header's own size, whatever the length field holds; UpgradeConnectPara
        // uses this as the number of header bytes to copy.
        return NETEHOME_CMD_HEAD_SIZE;
    }
}
