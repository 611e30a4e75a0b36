// Stand-in for the face SDK's model-build entry (com.hikvision.smarteyes.facelib.FaceBuildBean): a face uuid and
// the picture to model it from.
package com.hikvision.smarteyes.facelib;

public class FaceBuildBean {
    private String faceUuid;
    private String picPath;

    public String getFaceUuid() { return faceUuid; }
    public void setFaceUuid(String faceUuid) { this.faceUuid = faceUuid; }
    public String getPicPath() { return picPath; }
    public void setPicPath(String picPath) { this.picPath = picPath; }
}
