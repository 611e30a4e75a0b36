/*
 * Parses a fixed 16-byte reply header into a length, a checksum, a return value, an enable byte
 * and three reserved bytes. Parsing happens only in create, which reads each field at a fixed
 * offset from the start of the buffer.
 */
package com.melrovo.isup.download;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

public class CmdInfoXmlRetHead extends EhomeCmdData {

    private int length;
    private int checkSum;
    private int retVal;
    private byte byEnable;
    private byte[] res = new byte[3];

    public byte getByEnable() {
        return byEnable;
    }

    public void setByEnable(byte byEnable) {
        this.byEnable = byEnable;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getCheckSum() {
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

    /**
     * Reads 4-byte integers at offsets 0, 4 and 8, then byte 12, then bytes 13 to 15. The byte
     * read and the copy need data to hold at least 16 bytes, or they throw.
     */
    @Override
    public void create(byte[] data) {
        length = TypeTransform.recvBufToInt2(data, 0, 4);
        checkSum = TypeTransform.recvBufToInt2(data, 4, 4);
        retVal = TypeTransform.recvBufToInt2(data, 8, 4);
        byEnable = data[12];
        // Copies into the array returned by getRes, so a res set through setRes with fewer than 3
        // bytes makes this copy throw.
        System.arraycopy(data, 13, getRes(), 0, 3);
    }

    @Override
    public String toString() {
        return "CmdInfoXmlRetHead{" +
                "length=" + length +
                ", checkSum=" + checkSum +
                ", retVal=" + retVal +
                ", byEnable=" + byEnable +
                ", res=" + Arrays.toString(res) +
                '}';
    }
}
