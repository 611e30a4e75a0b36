package com.hikvision.smarteyes.smartdev.data;

import android.graphics.PointF;

import com.hikvision.smarteyes.smartdev.smartboard.smartinfobean.FaceAttributes;

/**
 * One face box in fractions of the frame, with its five landmarks (null until set) and attributes.
 */
public class FaceRectF {
    private int id;
    private float x;
    private float y;
    private float width;
    private float height;
    private PointF leftEye;
    private PointF rightEye;
    private PointF nose;
    private PointF leftMouse;
    private PointF rightMouse;
    private FaceAttributes faceAttributes;

    public FaceRectF(int id) {
        this.id = id;
    }

    public FaceRectF(int id, float x, float y, float width, float height) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setFeaturePoint(float leftEyeX, float leftEyeY, float rightEyeX, float rightEyeY,
                                float noseX, float noseY, float leftMouseX, float leftMouseY,
                                float rightMouseX, float rightMouseY) {
        setFeaturePoint(new PointF(leftEyeX, leftEyeY), new PointF(rightEyeX, rightEyeY),
                new PointF(noseX, noseY), new PointF(leftMouseX, leftMouseY),
                new PointF(rightMouseX, rightMouseY));
    }

    public void setFeaturePoint(PointF leftEye, PointF rightEye, PointF nose, PointF leftMouse,
                                PointF rightMouse) {
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.nose = nose;
        this.leftMouse = leftMouse;
        this.rightMouse = rightMouse;
    }

    public int getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public PointF getLeftEye() {
        return leftEye;
    }

    public PointF getRightEye() {
        return rightEye;
    }

    public PointF getNose() {
        return nose;
    }

    public PointF getLeftMouse() {
        return leftMouse;
    }

    public PointF getRightMouse() {
        return rightMouse;
    }

    public FaceAttributes getFaceAttributes() {
        return faceAttributes;
    }

    public void setFaceAttributes(FaceAttributes faceAttributes) {
        this.faceAttributes = faceAttributes;
    }
}
