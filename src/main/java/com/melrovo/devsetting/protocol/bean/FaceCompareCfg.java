/*
 * Holds face-comparison parameters, each with a default and a datacheck annotation giving its
 * range or allowed strings. The setters assign values without checking them against those
 * annotations. It extends BaseHandler without overriding any of its methods.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.common.datacheck.Opt;
import com.melrovo.common.utils.xml.BaseHandler;

/**
 * 人脸比对参数设置
 */

public class FaceCompareCfg extends BaseHandler {

    /**
     * Default 1 lies in the annotated 0 to 255 range.
     */
    @Min_Max(max = 255,min = 0)
    private int interorbitalDistance = 1;
    /**
     * Default 50 lies in the annotated 20 to 100 range.
     */
    @Min_Max(max = 100,min = 20)
    private int faceScore = 50;
    /**
     * A float bounded to 0 to 1; the default 0.5f is the midpoint.
     */
    @Min_Max(max = 1,min = 0)
    private float similarity = 0.5f;
    /**
     * Defaults to all, one of the three listed modes.
     */
    @Opt(data = "mostMiddle,biggest,all")
    private String faceCompareMode = "all";
    /**
     * Defaults to mostSimilar, one of the three listed modes.
     */
    @Opt(data = "firstFaceExceedSimilar,mostSimilar,allFaceExceedSimilar")
    private String faceIdentifyMode = "mostSimilar";
    /**
     * Default 0 is the lower end of the annotated 0 to 3600 range.
     */
    @Min_Max(max = 3600,min = 0)
    private int faceIdentifyDuration = 0;

    public int getInterorbitalDistance() {
        return interorbitalDistance;
    }

    public void setInterorbitalDistance(int interorbitalDistance) {
        this.interorbitalDistance = interorbitalDistance;
    }

    public int getFaceScore() {
        return faceScore;
    }

    public void setFaceScore(int faceScore) {
        this.faceScore = faceScore;
    }

    public float getSimilarity() {
        return similarity;
    }

    public void setSimilarity(float similarity) {
        this.similarity = similarity;
    }

    public String getFaceCompareMode() {
        return faceCompareMode;
    }

    public void setFaceCompareMode(String faceCompareMode) {
        this.faceCompareMode = faceCompareMode;
    }

    public String getFaceIdentifyMode() {
        return faceIdentifyMode;
    }

    public void setFaceIdentifyMode(String faceIdentifyMode) {
        this.faceIdentifyMode = faceIdentifyMode;
    }

    public int getFaceIdentifyDuration() {
        return faceIdentifyDuration;
    }

    public void setFaceIdentifyDuration(int faceIdentifyDuration) {
        this.faceIdentifyDuration = faceIdentifyDuration;
    }
}
