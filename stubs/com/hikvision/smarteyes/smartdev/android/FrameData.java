// Stand-in for the face SDK's camera frame (com.hikvision.smarteyes.smartdev.android.FrameData): NV21 data and size.
package com.hikvision.smarteyes.smartdev.android;

public class FrameData {
    private byte[] yuvData;
    private int dataWidth;
    private int dataHeight;
    private int rotation;

    public byte[] getYuvData() { return yuvData; }
    public void setYuvData(byte[] yuvData) { this.yuvData = yuvData; }
    public int getDataWidth() { return dataWidth; }
    public void setDataWidth(int dataWidth) { this.dataWidth = dataWidth; }
    public int getDataHeight() { return dataHeight; }
    public void setDataHeight(int dataHeight) { this.dataHeight = dataHeight; }
    public void setRotation(int rotation) { this.rotation = rotation; }
}
