/*
 * Builds an 8-byte download status block, with the length in bytes 0 to 3 and the status in bytes
 * 4 to 7, each written through the inherited htonlIntToByteArray.
 */
package com.melrovo.isup.download;

import com.melrovo.common.download.EhomeCmdData;

public class DownLoadStat extends EhomeCmdData {
    public static final int DOWNLOAD_STAT_SIZE = 8;
    private int length;
    private int status;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reports the length field, while setReceivedLength stores through the superclass, so calling
     * that setter does not change what this returns.
     */
    @Override
    public int getReceivedLength() {
        return length;
    }

    @Override
    public EhomeCmdData setReceivedLength(int receivedLength) {
        return super.setReceivedLength(receivedLength);
    }

    @Override
    public byte[] getCommandData() {
        byte[] ret = new byte[DOWNLOAD_STAT_SIZE];
        htonlIntToByteArray(ret, getLength(), 0, 4);
        htonlIntToByteArray(ret, getStatus(), 4, 4);
        return ret;
    }

    @Override
    public String toString() {
        return "DownLoadStat{" +
                "length=" + length +
                ", status=" + status +
                '}';
    }
}
