// Stand-in for the face SDK's board liveness result (com.hikvision.smarteyes.smartdev.smartboard.smartinfobean),
// read by Gson; no member is used.
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;

public class FaceDefendFake {
    public static FaceDefendFake createFormJsonStr(String json) {
        return new Gson().fromJson(json, FaceDefendFake.class);
    }
}
