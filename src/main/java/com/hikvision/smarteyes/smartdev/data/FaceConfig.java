/*
 * Holds the face detection and recognition settings and checks them with configCheck. The setters
 * store values without any range check. configCheck tests the fields one at a time in a fixed
 * order and returns the code of the first test that fails, or 0 when all pass. Callers therefore
 * set the values first, then call configCheck, and only then rely on them. FaceRectView reads
 * detectRect from the FaceConfig returned by FaceSdk to decide where to draw face boxes.
 */
package com.hikvision.smarteyes.smartdev.data;

import android.graphics.Rect;
import android.util.Log;

public class FaceConfig {
    /**
     * Rule box in frame pixels; null means detection uses the whole frame, and configCheck then
     * skips every rectangle test.
     */
    private Rect detectRect;
    /**
     * 人脸比对相似度 0.5----1
     */
    private float faceSim;
    /**
     * 人脸检测阈值  0.2----1，或 0
     */
    private float faceScore;
    /**
     * 活体检测阈值 0 -- 1
     */
    private float liveThreshold;
    /**
     * 两眼间最小像素距离取值范围为0—255
     */
    private int eyeDistance;
    /**
     * No check in configCheck covers this value, so any int is accepted.
     */
    private int nDecType;
    /**
     * 多人脸处理方式，取值 0、1、3
     */
    private int nFaceSelectType;
    /**
     * 是否识别成功抓拍
     */
    private boolean isRecogCapture = false;
    /**
     * 是否陌生人告警
     */
    private boolean isAlarmStrange = false;
    /**
     * 是否抓取该人物属性
     */
    private boolean isAttr = false;
    /**
     * 识别间隔，取值范围 0~3600
     */
    private int recogInterval = 0;
    /**
     * 人脸库上限
     */
    private int maxFaceLibLimit = 50000;

    /**
     * 智能补光配置:false,关闭
     */
    private boolean isSmartLight = false;

    /**
     * 是否保存人脸图
     */
    private boolean isSaveFacePic = false;

    public boolean isSaveFacePic() {
        return isSaveFacePic;
    }

    public void setSaveFacePic(boolean saveFacePic) {
        isSaveFacePic = saveFacePic;
    }

    public boolean isSmartLight() {
        return isSmartLight;
    }

    public void setSmartLight(boolean smartLight) {
        isSmartLight = smartLight;
    }

    public int getMaxFaceLibLimit() {
        return maxFaceLibLimit;
    }

    public void setMaxFaceLibLimit(int maxFaceLibLimit) {
        this.maxFaceLibLimit = maxFaceLibLimit;
    }

    public float getFaceSim() {
        return faceSim;
    }

    public void setFaceSim(float faceSim) {
        this.faceSim = faceSim;
    }

    public float getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(float faceScore) {
        this.faceScore = faceScore;
    }

    public float getLiveThreshold() {
        return liveThreshold;
    }

    public void setLiveThreshold(float liveThreshold) {
        this.liveThreshold = liveThreshold;
    }

    public int getEyeDistance() {
        return eyeDistance;
    }

    public void setEyeDistance(int eyeDistance) {
        this.eyeDistance = eyeDistance;
    }

    public int getnDecType() {
        return nDecType;
    }

    public void setnDecType(int nDecType) {
        this.nDecType = nDecType;
    }

    public int getnFaceSelectType() {
        return nFaceSelectType;
    }

    public void setnFaceSelectType(int nFaceSelectType) {
        this.nFaceSelectType = nFaceSelectType;
    }

    public boolean isRecogCapture() {
        return isRecogCapture;
    }

    public boolean isAttr() {
        return isAttr;
    }

    public void setAttr(boolean attr) {
        isAttr = attr;
    }

    public void setRecogCapture(boolean recogCapture) {
        isRecogCapture = recogCapture;
    }

    public boolean isAlarmStrange() {
        return isAlarmStrange;
    }

    public void setAlarmStrange(boolean alarmStrange) {
        isAlarmStrange = alarmStrange;
    }

    public int getRecogInterval() {
        return recogInterval;
    }

    public void setRecogInterval(int recogInterval) {
        this.recogInterval = recogInterval;
    }

    /**
     * Only screenType 1 is treated differently: it lowers the minimum box side to 64 and drops the
     * 1080 height cap. The order of the tests decides which code comes back when several fields
     * are bad; for example faceSim 0.3 together with eyeDistance 300 returns 1210, not 1213.
     */
    public int configCheck(int screenType) {
        if (getFaceSim() < 0.5 || getFaceSim() > 1) {
            return 1210;
        }
        if (getFaceScore() < 0.2 || getFaceScore() > 1) {
            // A faceScore of exactly 0 passes even though it is below 0.2; any other value outside
            // 0.2 to 1 returns 1211.
            if (getFaceScore() != 0) {//为0的时候不判断
                return 1211;
            }
        }
        if (getLiveThreshold() < 0 || getLiveThreshold() > 1) {
            return 1212;
        }
        if (getEyeDistance() < 0 || getEyeDistance() > 255) {
            return 1213;
        }
        if (getnFaceSelectType() != 0 && getnFaceSelectType() != 1 && getnFaceSelectType() != 3) {
            return 1215;
        }
        if (getRecogInterval() < 0 || getRecogInterval() > 3600) {
            return 1218;
        }
        if (detectRect != null) {
            Log.e("detectRect", "detectRect.top =" + detectRect.top + " detectRect.left = " + detectRect.left + " detectRect.right = " + detectRect.right + "detectRect.bottom = " + detectRect.bottom);
            // Each edge of the box must lie between 0 and 1920 inclusive.
            if (detectRect.top < 0 || detectRect.left < 0 || detectRect.right < 0 || detectRect.bottom < 0 || detectRect.top > 1920 || detectRect.left > 1920 || detectRect.right > 1920 || detectRect.bottom > 1920) {
                return 1216;
            }
            // The box is rejected only when right and bottom both exceed 1080; right 1500 with
            // bottom 1000 passes this test.
            if (detectRect.right > 1080 && detectRect.bottom > 1080) {
                return 1216;
            }
            // When right is less than left, or bottom less than top, the width or height is
            // negative and fails the minimum size test below.
            int width = detectRect.right - detectRect.left;
            int height = detectRect.bottom - detectRect.top;
            //规则框最小边长：screenType 为 1 时 64，否则 300
            int size = 300;
            if (screenType == 1) {
                size = 64;
            }
            // With screenType 0, a box with left 100, top 100, right 500 and bottom 350 is 400 by
            // 250; 250 is below 300, so it returns 1216. With screenType 1 the same box passes
            // because the minimum is 64.
            if (width < size || height < size || (screenType != 1 && height > 1080)) {
                return 1216;
            }
        }
        return 0;
    }

    public Rect getDetectRect() {
        return detectRect;
    }

    /**
     * Stores the rectangle as given, including null, and always returns 0; its limits are checked
     * only by a later configCheck.
     */
    public int setDetectRect(Rect detectRect) {
        this.detectRect = detectRect;
        return 0;
    }

    @Override
    public String toString() {
        // Prints only some fields; nDecType, isAttr, maxFaceLibLimit, isSmartLight and
        // isSaveFacePic do not appear.
        return "FaceConfig{" +
                "detectRect=" + detectRect +
                ", faceSim=" + faceSim +
                ", faceScore=" + faceScore +
                ", liveThreshold=" + liveThreshold +
                ", eyeDistance=" + eyeDistance +
                ", nFaceSelectType=" + nFaceSelectType +
                ", isRecogCapture=" + isRecogCapture +
                ", isAlarmStrange=" + isAlarmStrange +
                ", recogInterval=" + recogInterval +
                '}';
    }
}
