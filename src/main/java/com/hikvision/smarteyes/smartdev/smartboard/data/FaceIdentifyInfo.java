/*
 * Holds one face-comparison result from the camera: a gallery image index, a model index and a
 * similarity score decoded from a byte buffer, plus a face UUID that callers set separately.
 */
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.utils.BytesUtils;

/***
 * HC 相机人脸比对结果
 ***/
public class FaceIdentifyInfo {
    /**
     * Equals the bytes createFormBuf consumes per record: three 4-byte fields, 4 + 4 + 4 = 12.
     */
    public static final int arraySize = 12;
    private int dataIdx;  //底库图片的索引
    private int modelIdx; //模型的索引
    private float sim;    //人脸比对结果
    private String faceUuid;

    /**
     * faceUuid is not included in the printed text.
     */
    @Override
    public String toString() {
        String ret = "FaceIdentifyInfo[";
        ret += "dataIdx = " + dataIdx + ",";
        ret += "modelIdx = " + modelIdx + ",";
        ret += "sim = " + sim + ",";
        ret += "]";
        return ret;
    }

    /**
     * Reads three consecutive 4-byte fields from index: dataIdx at index, modelIdx at index+4 and
     * sim at index+8, so index 24 reads bytes 24 to 35. faceUuid stays null until setFaceUuid is
     * called.
     */
    public static FaceIdentifyInfo createFormBuf(byte[] buffer, int index) {
        FaceIdentifyInfo info = new FaceIdentifyInfo();
        int idx = index;
        info.dataIdx = BytesUtils.recvBufToInt2(buffer, idx, 4);
        idx += 4;
        info.modelIdx = BytesUtils.recvBufToInt2(buffer, idx, 4);
        idx += 4;
        info.sim = BytesUtils.recvBufToFloat(buffer, idx, 4);
        return info;
    }

    public String getFaceUuid() {
        return faceUuid;
    }

    public void setFaceUuid(String faceUuid) {
        this.faceUuid = faceUuid;
    }

    public int getDataIdx() {
        return dataIdx;
    }

    public void setDataIdx(int dataIdx) {
        this.dataIdx = dataIdx;
    }

    public int getModelIdx() {
        return modelIdx;
    }

    public void setModelIdx(int modelIdx) {
        this.modelIdx = modelIdx;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }
}
