/*
 * Carries the result of one face identification: the matched face id, its similarity score, the
 * captured image and the face attributes, all set and read through plain accessors.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Bitmap;

import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

public class FaceIdentifyData {
    private String faceId;
    private float sim;
    private Bitmap capBitmap;
    private FaceAttributes faceAttributes;

    public String getFaceId() {
        return faceId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public float getSim() {
        return sim;
    }

    public void setSim(float sim) {
        this.sim = sim;
    }

    public Bitmap getCapBitmap() {
        return capBitmap;
    }

    public void setCapBitmap(Bitmap capBitmap) {
        this.capBitmap = capBitmap;
    }

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }

    public void setFaceAttributes(FaceAttributes faceAttributes) {
        this.faceAttributes = faceAttributes;
    }

    /**
     * The capture bitmap is printed through its own toString, so the output shows no pixel data.
     */
    @Override
    public String toString() {
        return "FaceIdentifyData{" +
                "faceId='" + faceId + '\'' +
                ", sim=" + sim +
                ", capBitmap=" + capBitmap +
                ", faceAttributes=" + faceAttributes +
                '}';
    }
}
