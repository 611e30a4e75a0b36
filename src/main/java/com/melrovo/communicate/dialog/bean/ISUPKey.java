package com.melrovo.communicate.dialog.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the ISUPKey list sent to the platform: id, device ID and ISUP key.
 */
public class ISUPKey {
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("deviceID")
    @Expose
    private String deviceID;
    @SerializedName("key")
    @Expose
    private String key;

    public void setId(int id) {
        this.id = id;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
