package com.hikvision.smarteyes.smartdev.data;

/**
 * Task command sent to the face service; 0 stops the current task.
 */
public class TaskParam {
    private int taskCmd;

    public int getTaskCmd() {
        return taskCmd;
    }

    public void setTaskCmd(int taskCmd) {
        this.taskCmd = taskCmd;
    }
}
