/*
 * Packs the XML publish request body into a fixed 188-byte block, written field by field at fixed
 * offsets; nothing here parses it back. The layout is: termDevCode in bytes 0 to 31, xmlUniqueSeq
 * at 32, xmlSizeH at 36, xmlSizeL at 40, storageId in bytes 44 to 171 and the reserved bytes in
 * 172 to 187.
 */
package com.melrovo.common.download;

import java.util.Arrays;

public class InfoPublishXmlPackage extends  EhomeCmdData {

    //终端设备序列号，占 32 字节
    private String termDevCode;
    //uint32	4 字节	Xml 信息唯一标志
    private int xmlUniqueSeq;
    //uint32	4 字节Xml 信息长度
    private int xmlSizeH;
    //uint32	4 字节Xml 字符串最大长度
    private int xmlSizeL;
    //资源ID（资源存储ID），占 128 字节
    private String storageId;
    //uint8[16]	uint8[16]资源保留,按4字节对齐
    private byte[] res = new byte[16];

    public InfoPublishXmlPackage() {}

    public String getTermDevCode() {
        return termDevCode;
    }

    public void setTermDevCode(String termDevCode) {
        this.termDevCode = termDevCode;
    }

    public int getXmlUniqueSeq() {
        return xmlUniqueSeq;
    }

    public void setXmlUniqueSeq(int xmlUniqueSeq) {
        this.xmlUniqueSeq = xmlUniqueSeq;
    }

    public int getXmlSizeH() {
        return xmlSizeH;
    }

    public void setXmlSizeH(int xmlSizeH) {
        this.xmlSizeH = xmlSizeH;
    }

    public int getXmlSizeL() {
        return xmlSizeL;
    }

    public void setXmlSizeL(int xmlSizeL) {
        this.xmlSizeL = xmlSizeL;
    }

    public String getStorageId() {
        return storageId;
    }

    public void setStorageId(String storageId) {
        this.storageId = storageId;
    }

    public byte[] getRes() {
        return res;
    }

    public void setRes(byte[] res) {
        this.res = res;
    }

    @Override
    public byte[] getCommandData() {
        //按照结构体填充数据
        byte[] cmdData = new byte[188];
        int off = 0;
        // A null string leaves its slot zero. The ints at offset 32 are written after this string,
        // so they overwrite any bytes of a termDevCode longer than 32 that spill past its slot.
        stringToSendBuffer(cmdData, getTermDevCode(), off);
        int startOff = 32;
        htonlIntToByteArray(cmdData, getXmlUniqueSeq(), startOff, 4);
        htonlIntToByteArray(cmdData, getXmlSizeH(), startOff + 4, 4);
        htonlIntToByteArray(cmdData, getXmlSizeL(), startOff + 8, 4);
        // startOff + 12 = 44, and 44 + 128 = 172, the offset where the reserved bytes begin.
        stringToSendBuffer(cmdData, getStorageId(), startOff + 12);
        // res must hold at least 16 bytes, or this copy throws.
        System.arraycopy(getRes(), 0, cmdData, 172, 16);

        return cmdData;
    }

    @Override
    public String toString() {
        return "InfoPublishXmlPackage{" +
                "termDevCode='" + termDevCode + '\'' +
                ", xmlUniqueSeq=" + xmlUniqueSeq +
                ", xmlSizeH=" + xmlSizeH +
                ", xmlSizeL=" + xmlSizeL +
                ", storageId=" + storageId +
                ", res=" + Arrays.toString(res) +
                '}';
    }
}
