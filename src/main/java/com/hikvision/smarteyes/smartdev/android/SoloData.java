/*
 * Plain holder for one JSON message from the remote face service, filled by Gson in
 * SoloFrMgr.processSmartData; which fields carry meaning depends on the command the message
 * arrived with.
 */
package com.hikvision.smarteyes.smartdev.android;

import java.util.List;

public class SoloData {
    private int mode;
    private int rectId;
    /**
     * For identify results 0 means a match and 1243 a stranger; for command 202 this field carries
     * build progress.
     */
    private int status;
    private String faceId;
    private float sim;
    /**
     * Face boxes for location results, turned into parallel arrays by
     * FACE_RECT_KEYLANDMARK_DATA.setRectDataList.
     */
    private List<FACE_RECT_KEYLANDMARK_DATA.RectData> list;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRectId() {
        return rectId;
    }

    public void setRectId(int rectId) {
        this.rectId = rectId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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


    public List<FACE_RECT_KEYLANDMARK_DATA.RectData> getList() {
        return list;
    }

    public void setList(List<FACE_RECT_KEYLANDMARK_DATA.RectData> list) {
        this.list = list;
    }
}
