/*
 * Holds up to eight IPC entries and a count of how many are in use, on top of the shared CmdData
 * fields. It converts the array to and from JSON with Gson.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.common.datacheck.Mark;
import com.melrovo.common.datacheck.Min_Max;
import com.melrovo.devsetting.protocol.CmdData;
import com.melrovo.devsetting.storage.custom.bean.ipc.IPC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CmdIpc extends CmdData {
    public static final String IP_V4 = "v4";
    public static final String IP_V6 = "v6";
    @Mark
    private IPC[] mIPCs = new IPC[8];
    @Min_Max(max = 8, min = 0)
    private int mCount = 0;
    private final int STREAM_MAX = 3;

    /**
     * Null slots are written as null, so a fresh object yields a JSON array of eight nulls.
     */
    public String getJsonString() {
        return new Gson().toJson(mIPCs).toString();
    }

    public int getmCount() {
        return mCount;
    }

    /**
     * mCount is not changed here, so callers must set it to match the parsed array. toString reads
     * slots 0 to mCount - 1 and throws if mCount exceeds the array length.
     */
    public void setJsonString(String jsonString) {
        Type type = new TypeToken<IPC[]>() {
        }.getType();
        mIPCs = new Gson().fromJson(jsonString, type);
    }

    public IPC[] getmIPCs() {
        return mIPCs;
    }

    public void setmCount(int mCount) {
        this.mCount = mCount;
    }

    public void setmIPCs(IPC[] mIPCs) {
        this.mIPCs = mIPCs;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100);
        builder.append("CmdIpc{");
        builder.append(super.toString());
        builder.append("mCount = ");
        builder.append(mCount);
        builder.append(",");
        for (int i = 0; i < getmCount(); i++) {
            builder.append("IPC " + i + " = ");
            builder.append(mIPCs[i]);
            builder.append(",");
        }
        builder.append("}");
        return builder.toString();
    }
}
