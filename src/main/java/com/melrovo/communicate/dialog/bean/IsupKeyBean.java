/*
 * Gson-mapped holder for the list under the JSON key "ISUPKey"; the list stays null until set or
 * deserialized into.
 */
package com.melrovo.communicate.dialog.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IsupKeyBean {
    @SerializedName("ISUPKey")
    @Expose
    private List<ISUPKey> iSUPKey = null;

    public List<ISUPKey> getIUSPKey() {
        return iSUPKey;
    }

    public void setISUPKey(List<ISUPKey> iSUPKey) {
        this.iSUPKey = iSUPKey;
    }
}
