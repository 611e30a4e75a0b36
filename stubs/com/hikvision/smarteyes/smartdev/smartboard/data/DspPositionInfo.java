// Stand-in for the face SDK's board face position (com.hikvision.smarteyes.smartdev.smartboard.data.DspPositionInfo),
// read by Gson: a face id and its box in fractions of the frame.
package com.hikvision.smarteyes.smartdev.smartboard.data;

import com.hikvision.smarteyes.smartdev.data.FaceRectF;

public class DspPositionInfo {
    private int faceId;
    private FaceRectF rectF;

    public int getFaceId() { return faceId; }
    public FaceRectF getRectF() { return rectF; }
}
