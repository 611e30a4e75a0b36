/*
 * Describes a request for external content, tagged with one of the type constants and holding a
 * growing list of material IDs. type is fixed at construction, materials are appended with
 * addMaterialId, and saveData keeps its false default because nothing in the class assigns it.
 */
package com.melrovo.devsetting.protocol.bean;

import java.util.ArrayList;

public class ExternalData {
    public static final int DYNAMIC_PIC = 1; // 动态图片作为图文的一部分
    public static final int STOP_DYNAMIC_PIC = 2; // 停掉动态图片作为图文的一部分
    public static final int CALL = 3;//实时来电点名
    public static final int ONE_LINE_OF_CALL = 4;//等待线队列第一行来电点名
    public static final int NEXT_LINE_OF_CALL = 5;//下一来电点名
    public static final int WEATHER = 6; // 天气情况作为图文的一部分
    public static final int CAPTURE_IPC = 7; // 抓拍人像功能
    public static final int STOP_CAPTURE_IPC = 8; // 停止抓拍人像功能

    private int type;
    private boolean saveData = false;

    private ArrayList<String> mMaterialId = new ArrayList<String>();

    /**
     * Any int is accepted; it is not checked against the constants above.
     */
    public ExternalData(int type) {
        this.type = type;
    }

    /**
     * Returns the live internal list as a raw ArrayList, so a caller's changes alter this object.
     */
    public ArrayList getMaterialList() {
        return mMaterialId;
    }

    /**
     * Duplicates and null IDs are appended as given; returning this lets calls chain.
     */
    public ExternalData addMaterialId(final String materialId) {
        mMaterialId.add(materialId);
        return this;
    }

    public int getType() {
        return this.type;
    }

    public boolean isSaveData() {
        return saveData;
    }

    @Override
    public String toString() {
        // Prints only type and saveData, e.g. ExternalData{type=6-saveDatafalse}; material IDs are
        // left out.
        return "ExternalData{" +
                "type=" + getType() + "-saveData" + isSaveData() +
                '}';
    }
}
