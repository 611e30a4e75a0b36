/*
 * Models the fixed 32-byte head that comes before a command body. create parses a received buffer
 * into the fields, and getCommandData packs the fields back at the same offsets. The layout is:
 * length at 0, ifVer at 4, reserved bytes 5 to 7, checkSum at 8, netCmd at 12, clientIp at 16,
 * userID at 20, the six-byte MAC at 24 and two reserved bytes at 30.
 */
package com.melrovo.common.download;

import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

public class CmdInfoHead extends EhomeCmdData {

    //int32	4 字节	消息包体长度
    private int length;
    //uint8	1 字节	interface Version, 版本控制， 不向下兼容
    private int ifVer;
    //uint8[3]	3 字节	资源保留
    private byte[] res1 = new byte[3];
    //uint32	4 字节	CheckSum 校验位
    private int checkSum;
    //uint32	4 字节	设备端发送的网络命令
    private int netCmd;
    //uint32	4 字节	设备端的本地 IP 地址（网络字节序 inet_addr 返回值）
    private int clientIp;
    //uint32	4 字节	UId
    private int userID;
    //uint8[6]	6 字节	设备端的 Mac 地址
    private byte clientMac[] = new byte[6];
    //uint8[2]	2 字节	资源保留,按四字节对齐
    private byte[] res = new byte[2];

    public CmdInfoHead() {
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getIfVer() {
        return ifVer;
    }

    public void setIfVer(int ifVer) {
        this.ifVer = ifVer;
    }

    public byte[] getRes1() {
        return res1;
    }

    public void setRes1(byte[] res1) {
        this.res1 = res1;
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

    public int getClientIp() {
        return clientIp;
    }

    public void setClientIp(int clientIp) {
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

    public byte[] getRes() {
        return res;
    }

    public void setRes(byte[] res) {
        this.res = res;
    }

    /**
     * The System.arraycopy calls throw IndexOutOfBoundsException if result is shorter than 32
     * bytes. The reserved and MAC arrays are filled in place, so arrays passed earlier to the
     * setters receive the bytes.
     */
    @Override
    public void create(byte[] result) {
        // length and netCmd go through the htonl helpers, while checkSum, clientIp and userID use
        // the plain int helpers; getCommandData makes the same choice for each field.
        length = byteToHtonlInt(result, 0);
        ifVer = TypeTransform.recvBufToInt2(result, 4, 1);
        System.arraycopy(result, 5, getRes1(), 0, 3);
        checkSum = byteToInt(result, 8);
        netCmd = byteToHtonlInt(result, 12);
        clientIp = byteToInt(result, 16);
        userID = byteToInt(result, 20);
        System.arraycopy(result, 24, getClientMac(), 0, 6);
        System.arraycopy(result, 30, getRes(), 0, 2);
    }

    @Override
    public byte[] getCommandData() {
        // Sized to 32 to match getReceivedLength. The arrays given to setRes1, setClientMac and
        // setRes must hold at least 3, 6 and 2 bytes, or the copies below throw.
        byte[] cmdData = new byte[32];
        htonlIntToByteArray(cmdData, getLength(), 0, 4);
        // ifVer occupies a single byte, so only one byte of the converted int is written.
        intToSendBuffer(cmdData, getIfVer(), 4, 1);
        System.arraycopy(getRes1(), 0, cmdData, 5, 3);
        intToSendBuffer(cmdData, getCheckSum(), 8, 4);
        htonlIntToByteArray(cmdData, getNetCmd(), 12, 4);
        intToSendBuffer(cmdData, getClientIp(), 16, 4);
        intToSendBuffer(cmdData, getUserID(), 20, 4);
        System.arraycopy(getClientMac(), 0, cmdData, 24, 6);
        System.arraycopy(getRes(), 0, cmdData, 30, 2);
        return cmdData;
    }

    @Override
    public String toString() {
        return "CmdInfoHead{" +
                "length=" + length +
                ", ifVer=" + ifVer +
                ", res1=" + Arrays.toString(res1) +
                ", checkSum=" + checkSum +
                ", netCmd=" + netCmd +
                ", clientIp=" + clientIp +
                ", userID=" + userID +
                ", clientMac=" + Arrays.toString(clientMac) +
                ", res=" + Arrays.toString(res) +
                '}';
    }

    /**
     * Overrides the base default of 20. The base createHead() sizes its buffer from this value.
     */
    @Override
    public int getReceivedLength() {
        return 32;
    }
}
