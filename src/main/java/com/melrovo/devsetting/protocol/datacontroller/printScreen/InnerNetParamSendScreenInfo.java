package com.melrovo.devsetting.protocol.datacontroller.printScreen;

import com.melrovo.common.download.EhomeCmdData;
import com.melrovo.common.utils.TypeTransform;

import java.util.Arrays;

/**
 * Fixed 24-byte body. Bytes 0-3 hold the sequence and bytes 4-7 the image length, each converted
 * by htonlIntToByteArray. Bytes 8-23 are copied from res.
 */
public class InnerNetParamSendScreenInfo extends EhomeCmdData {
    public static final int EHOME_SCREENCAPTURE_SEQ_START = 0;
    public static final int EHOME_SCREENCAPTURE_SEQ_SIZE = 4;
    public static final int EHOME_SCREENCAPTURE_LEN_START = 4;
    public static final int EHOME_SCREENCAPTURE_LEN_SIZE = 4;//截屏图片大小
    public static final int EHOME_RES_START = 8;
    public static final int EHOME_RES_SIZE = 16;
    public static final int EHOME_SCREEN_NETPARAM_SIZE = 24;//整个结构体

    public int screenCaptureSeq;                                             //Sequence number
    public int screenCaptureLen;                                             //图片长度
    /**
     * res must stay at least 16 bytes long. A shorter array passed to setRes makes getCommandData
     * throw.
     */
    public byte[] res = new byte[EHOME_RES_SIZE];

    public InnerNetParamSendScreenInfo() {
    }

    public int getScreenCaptureSeq() {
        return screenCaptureSeq;
    }

    public void setScreenCaptureSeq(int screenCaptureSeq) {
        this.screenCaptureSeq = screenCaptureSeq;
    }

    public int getScreenCaptureLen() {
        return screenCaptureLen;
    }

    public void setScreenCaptureLen(int screenCaptureLen) {
        this.screenCaptureLen = screenCaptureLen;
    }

    public byte[] getRes() {
        return res;
    }

    public void setRes(byte[] res) {
        this.res = res;
    }

    @Override
    public byte[] getCommandData() {
        byte[] sendData = new byte[EHOME_SCREEN_NETPARAM_SIZE];
        System.arraycopy(TypeTransform.htonlIntToByteArray(getScreenCaptureSeq()), 0, sendData, 0, EHOME_SCREENCAPTURE_SEQ_SIZE);
        System.arraycopy(TypeTransform.htonlIntToByteArray(getScreenCaptureLen()), 0, sendData, EHOME_SCREENCAPTURE_LEN_START, EHOME_SCREENCAPTURE_LEN_SIZE);
        System.arraycopy(getRes(), 0, sendData, EHOME_RES_START, 16);
        return sendData;
    }

    @Override
    public int getReceivedLength() {
        // Received length equals the whole 24-byte structure.
        return this.EHOME_SCREEN_NETPARAM_SIZE;
    }

    @Override
    public String toString() {
        return "InnerNetParamSendScreenInfo{" +
                "screenCaptureSeq=" + screenCaptureSeq +
                ", screenCaptureLen=" + screenCaptureLen +
                ", res=" + Arrays.toString(res) +
                '}';
    }
}
