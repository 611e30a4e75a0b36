/*
 * Holds a download's progress record: bytes downloaded, total size, target folder and several
 * integer identifiers. It can be written out as JSON through Gson or as a short log string.
 */
package com.melrovo.common.download.http.entity;

import com.google.gson.Gson;

public class BreakPointInfo {
    /**
     * Starts at 0, so a record that was never updated reads as nothing downloaded.
     */
    private long downloadedFileSize = 0;
    private String pathFolder = null;
    private int terId;
    private int breakNum;
    private int taskId;
    private int updateType;
    private long totalFileSize;

    public BreakPointInfo(){}

    /**
     * The log string leaves out both file sizes and updateType, so use toJsonString when those
     * values are needed.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BreakPointInfo[");
        stringBuilder.append("pathFolder = ").append(pathFolder).append("; terId = ").append(terId).append("; breakNum = ").append(breakNum)
                .append("; taskId = ").append(taskId);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public void setTotalFileSize(long totalFileSize) {
        this.totalFileSize = totalFileSize;
    }

    /**
     * Gson writes the fields of this object but by default skips nulls. With pathFolder unset the
     * JSON has no pathFolder key, while the numeric fields always appear, for example
     * "downloadedFileSize":0.
     */
    public String toJsonString(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public long getDownloadedFileSize() {
        return downloadedFileSize;
    }

    public void setDownloadedFileSize(long downloadedFileSize) {
        this.downloadedFileSize = downloadedFileSize;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public void setPathFolder(String pathFolder) {
        this.pathFolder = pathFolder;
    }

    public int getTerId() {
        return terId;
    }

    public void setTerId(int terId) {
        this.terId = terId;
    }

    public int getBreakNum() {
        return breakNum;
    }

    public void setBreakNum(int breakNum) {
        this.breakNum = breakNum;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
