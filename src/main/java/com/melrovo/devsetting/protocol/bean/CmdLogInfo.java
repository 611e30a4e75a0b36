package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Log upload request and its progress: which log (logId, downloadId), where to upload it
 * (port, type) and how far the upload has got (progressStatus, progressValue in percent).
 */
public class CmdLogInfo extends CmdData {
    private String logId;
    private String downloadId;
    private String deviceType;
    private String type;
    private String progressStatus;
    private int port;
    private int progressValue;

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(String progressStatus) {
        this.progressStatus = progressStatus;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    @Override
    public String toString() {
        return "CmdLogInfo{" + super.toString() + "logId = " + logId + ",downloadId = " + downloadId
                + ",deviceType = " + deviceType + ",type = " + type + ",port = " + port
                + ",progressStatus = " + progressStatus + ",progressValue = " + progressValue + ",}";
    }
}
