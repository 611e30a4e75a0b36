// Stand-in for the face SDK's board identify result (com.hikvision.smarteyes.smartdev.smartboard.smartinfobean),
// read by Gson: the matches for one face.
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;
import com.hikvision.smarteyes.smartdev.smartboard.data.FaceIdentifyInfo;

public class FaceIdentifyResult {
    private int faceId;
    private FaceIdentifyInfo[] infos = new FaceIdentifyInfo[0];

    public static FaceIdentifyResult createFormJsonStr(String json) {
        return new Gson().fromJson(json, FaceIdentifyResult.class);
    }

    public int getNum() { return infos == null ? 0 : infos.length; }
    public FaceIdentifyInfo[] getInfos() { return infos; }
    public int getFaceId() { return faceId; }
}
