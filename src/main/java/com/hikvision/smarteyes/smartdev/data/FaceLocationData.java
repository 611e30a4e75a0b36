package com.hikvision.smarteyes.smartdev.data;

/**
 * The face rectangles found in one frame.
 */
public class FaceLocationData {
    private FaceRectF[] faceRectFS;

    public FaceRectF[] getFaceRectFS() {
        return faceRectFS;
    }

    public void setFaceRectFS(FaceRectF[] faceRectFS) {
        this.faceRectFS = faceRectFS;
    }
}
