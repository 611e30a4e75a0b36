// Stand-in for the face SDK's board face positions (com.hikvision.smarteyes.smartdev.smartboard.smartinfobean), read
// by Gson: the faces of one frame.
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;
import com.hikvision.smarteyes.smartdev.smartboard.data.DspPositionInfo;

public class FacePositionInfo {
    private DspPositionInfo[] positionInfos = new DspPositionInfo[0];

    public static FacePositionInfo createFormJsonStr(String json) {
        return new Gson().fromJson(json, FacePositionInfo.class);
    }

    public int getNum() { return positionInfos == null ? 0 : positionInfos.length; }
    public DspPositionInfo[] getPositionInfos() { return positionInfos; }
}
