// Stand-in for the face SDK's board face attributes (com.hikvision.smarteyes.smartdev.smartboard.smartinfobean),
// read by Gson from the board's JSON.
package com.hikvision.smarteyes.smartdev.smartboard.smartinfobean;

import com.google.gson.Gson;

public class FaceAttributes {
    private int faceId;
    private int age;
    private String genderDesc;

    public static FaceAttributes createFormJsonStr(String json) {
        return new Gson().fromJson(json, FaceAttributes.class);
    }

    public int getFaceId() { return faceId; }
    public int getAge() { return age; }
    public String getGenderDesc() { return genderDesc; }

    @Override
    public String toString() {
        return "FaceAttributes{faceId=" + faceId + ", age=" + age + ", gender=" + genderDesc + '}';
    }
}
