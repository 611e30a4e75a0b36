/*
 * Parses the 16-byte reply header that comes back for a command. create reads length, checksum and
 * return value from consecutive 4-byte slots and copies the last 4 reserved bytes.
 * getReceivedLength tells the reader how many bytes to pass to create. Building outgoing bytes is
 * left to the base class through getCommandData.
 */
package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

public class NetRetHeader extends EhomeCmdData {
    public static final int NETRET_HEAD_LENGTH_SIZE = 0x04;
    public static final int NETRET_HEAD_LENGTH_START = 0x00;
    public static final int NETRET_HEAD_CHECKSUM_SIZE = 0x04;
    public static final int NETRET_HEAD_CHECKSUM_START = 0x04;
    public static final int NETRET_HEAD_VAL_SIZE = 0x04;
    public static final int NETRET_HEAD_VAL_START = 0x08;
    public static final int NETRET_HEAD_RES_SIZE = 0x04;
    public static final int NETRET_HEAD_RES_START = 0x0c;

    /**
     * 0x10 = 16, the end of the reserved field (0x0c + 4).
     */
    public static final int NETRET_HEAD_SIZE = 0x10;

    private int length;
    /**
     * Stored as a long but always set from an int, both in setCheckSum and in create, so it holds
     * the int's value including its sign.
     */
    private long checkSum;
    private int retVal;
    private byte[] res = new byte[NETRET_HEAD_RES_SIZE];

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(int checkSum) {
        this.checkSum = checkSum;
    }

    public int getRetVal() {
        return retVal;
    }

    public void setRetVal(int retVal) {
        this.retVal = retVal;
    }

    public byte[] getRes() {
        return res;
    }

    public void setRes(byte[] res) {
        this.res = res;
    }

    @Override
    public void create(byte[] data) {
        // data must hold at least NETRET_HEAD_SIZE bytes from index 0; each read takes 4 bytes at
        // its offset: length at 0, checksum at 4, return value at 8.
        length= TypeTransform.recvBufToInt2(data, NETRET_HEAD_LENGTH_START, NETRET_HEAD_LENGTH_SIZE);
        checkSum = TypeTransform.recvBufToInt2(data, NETRET_HEAD_CHECKSUM_START, NETRET_HEAD_CHECKSUM_SIZE);
        retVal = TypeTransform.recvBufToInt2(data, NETRET_HEAD_VAL_START, NETRET_HEAD_VAL_SIZE);
        // Copies into the existing res array, so an array given earlier through setRes is
        // overwritten in place and must be at least 4 bytes long.
        System.arraycopy(data, NETRET_HEAD_RES_START, res, 0, NETRET_HEAD_RES_SIZE);
    }

    @Override
    public byte[] getCommandData() {
        return super.getCommandData();
    }

    @Override
    public int getReceivedLength() {
        return NETRET_HEAD_SIZE;
    }

    @Override
    public String toString() {
        return "NetRetHeader{" +
                "length=" + length +
                ", checkSum=" + checkSum +
                ", retVal=" + retVal +
                ", res=" + Arrays.toString(res) +
                '}';
    }
}
