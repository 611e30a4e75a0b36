// Stand-in for the face SDK's board landmarks (com.hikvision.smarteyes.smartdev.smartboard.smartinfobean), read by
// Gson: five points in fractions of the frame.
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import android.graphics.PointF;

import com.google.gson.Gson;

public class FaceKeyPointInfo {
    private int faceId;
    private PointF leftEye, rightEye, noseTip, leftMouth, rightMouth;

    public static FaceKeyPointInfo createFormJsonStr(String json) {
        return new Gson().fromJson(json, FaceKeyPointInfo.class);
    }

    public int getFaceId() { return faceId; }
    public PointF getLeftEye() { return leftEye; }
    public PointF getRightEye() { return rightEye; }
    public PointF getNoseTip() { return noseTip; }
    public PointF getLeftMouth() { return leftMouth; }
    public PointF getRightMouth() { return rightMouth; }
}
