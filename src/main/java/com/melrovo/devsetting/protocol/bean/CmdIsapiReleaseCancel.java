/*
 * Carries the id of an earlier task to cancel a release; it only stores and returns that one id,
 * adding nothing else to CmdData.
 */
package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * 取消发布命令，携带旧任务id
 */
public class CmdIsapiReleaseCancel extends CmdData {
    private String oldTaskId;

    public String getOldTaskId() {
        return oldTaskId;
    }

    public void setOldTaskId(String oldTaskId) {
        this.oldTaskId = oldTaskId;
    }
}
