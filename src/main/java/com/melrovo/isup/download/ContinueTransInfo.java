/*
 * Builds the 32-byte resume-transfer block. The file offset and header status are each written as
 * 4-byte integers through the inherited htonlIntToByteArray, followed by 24 reserved bytes.
 */
package com.melrovo.isup.download;

import com.melrovo.common.download.EhomeCmdData;

import java.util.Arrays;

/**
 * 断点续传信息
 */
public class ContinueTransInfo extends EhomeCmdData {
    public static final int CONTINUETRANSINFO_SIZE = 32;
    private int fileOffset; //文件偏移量(断点续传续传偏移量)
    private int headerStatus; //续传头状态
    private byte[] res = new byte[24]; //预留

    public int getFileOffset() {
        return fileOffset;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public int getHeaderStatus() {
        return headerStatus;
    }

    public void setHeaderStatus(int headerStatus) {
        this.headerStatus = headerStatus;
    }

    public byte[] getRes() {
        return res;
    }

    public void setRes(byte[] res) {
        this.res = res;
    }

    /**
     * Both received-length overrides only delegate to the superclass.
     */
    @Override
    public int getReceivedLength() {
        return super.getReceivedLength();
    }

    @Override
    public EhomeCmdData setReceivedLength(int receivedLength) {
        return super.setReceivedLength(receivedLength);
    }

    @Override
    public byte[] getCommandData() {
        // Layout is offset in bytes 0 to 3, status in bytes 4 to 7 and reserved bytes 8 to 31, so
        // 8 + 24 fills CONTINUETRANSINFO_SIZE exactly.
        byte[] ret = new byte[CONTINUETRANSINFO_SIZE];
        htonlIntToByteArray(ret, getFileOffset(), 0, 4);
        htonlIntToByteArray(ret, getHeaderStatus(), 4, 4);
        // A res set through setRes with fewer than 24 bytes makes this copy throw.
        System.arraycopy(getRes(), 0, ret, 8, 24);
        return ret;
    }

    @Override
    public String toString() {
        return "ContinueTransInfo{" +
                "fileOffset=" + fileOffset +
                ", headerStatus=" + headerStatus +
                ", res=" + Arrays.toString(res) +
                '}';
    }
}
