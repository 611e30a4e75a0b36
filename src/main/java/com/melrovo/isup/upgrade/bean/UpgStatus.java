/*
 * Encodes an upgrade status reply as a fixed 16-byte block of four 4-byte integers: length at 0,
 * checksum at 4, return value at 8 and upgrade percentage at 12. Each is written with the
 * inherited htonlIntToByteArray helper, and the values are set through the setters before
 * getCommandData is called.
 */
package com.melrovo.isup.upgrade.bean;

import com.melrovo.common.download.EhomeCmdData;

public class UpgStatus extends EhomeCmdData {
    private static final int UPG_STATUS_SIZE = 16;

    private int length;
    private int checkSum;
    private int  retVal;
    private int upgradPercent;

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

    public int getUpgradPercent() {
        return upgradPercent;
    }

    public void setUpgradPercent(int upgradPercent) {
        this.upgradPercent = upgradPercent;
    }

    @Override
    public byte[] getCommandData() {
        // A new zeroed 16-byte buffer is made on each call; for example, a retVal of 1 is written
        // into bytes 8 to 11 only.
        byte[] bytes = new byte[UPG_STATUS_SIZE];
        htonlIntToByteArray(bytes, getLength(), 0, 4);
        htonlIntToByteArray(bytes, getCheckSum(), 4, 4);
        htonlIntToByteArray(bytes, getRetVal(), 8, 4);
        htonlIntToByteArray(bytes, getUpgradPercent(), 12, 4);
        return bytes;
    }

    @Override
    public String toString() {
        return "UpgStatus{" +
                "length=" + length +
                ", checkSum=" + checkSum +
                ", retVal=" + retVal +
                ", upgradPercent=" + upgradPercent +
                '}';
    }
}
