/*
 * Holds the first 24-byte reply to the post-publish XML request: a 16-byte header, then two 4-byte
 * values, totalSizeH at offset 16 and totalSizeL at offset 20. create parses that layout and
 * getCommandData writes it back out.
 */
package com.melrovo.isup.download;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

//post发布xml后第一条底板返回的数据
public class RetXmlDataCmd extends EhomeCmdData {
    private CmdInfoXmlRetHead header;
    private int totalSizeH;
    private int totalSizeL;

    public static int RET_DATACMD_SIZE=24;
    public CmdInfoXmlRetHead getHeader() {
        return header;
    }

    public void setHeader(CmdInfoXmlRetHead header) {
        this.header = header;
    }

    public int getTotalSizeH() {
        return totalSizeH;
    }

    public void setTotalSizeH(int totalSizeH) {
        this.totalSizeH = totalSizeH;
    }

    public int getTotalSizeL() {
        return totalSizeL;
    }

    public void setTotalSizeL(int totalSizeL) {
        this.totalSizeL = totalSizeL;
    }

    /**
     * recvBuf needs at least 24 bytes; both integers are decoded by TypeTransform.recvBufToInt2.
     */
    @Override
    public void create(byte[] recvBuf) {

        CmdInfoXmlRetHead headTmp = new CmdInfoXmlRetHead();
        byte[] mHeadBuff = new byte[16];
        System.arraycopy(recvBuf, 0, mHeadBuff, 0, 16);
        headTmp.create(mHeadBuff);
        this.header=headTmp;
        this.totalSizeH= (int) TypeTransform.recvBufToInt2(recvBuf,16,4);
        this.totalSizeL= (int) TypeTransform.recvBufToInt2(recvBuf,20,4);
    }



    /**
     * The buffer is 64 bytes, but only the first 24 are filled and the rest stay zero. The header
     * must be set first.
     */
    @Override
    public byte[] getCommandData() {
        byte[] buffer = new byte[64];

        System.arraycopy(getHeader().getCommandData(), 0, buffer, 0, 16);
        intToSendBuffer(buffer, getTotalSizeH(), 16, 4);
        intToSendBuffer(buffer, getTotalSizeL(), 20, 4);
        return buffer;
    }
    @Override
    public String toString() {
        return "RetDataCmd{" +
                "header=" + header +
                ", totalSizeH=" + totalSizeH +
                ", totalSizeL=" + totalSizeL +
                '}';
    }


    /**
     * Fixed at 24, the same value as RET_DATACMD_SIZE.
     */
    @Override
    public int getReceivedLength() {
        return 24;
    }
}
