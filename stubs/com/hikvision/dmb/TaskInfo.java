// Stand-in for the device firmware SDK (com.hikvision.dmb): task information, the package on top of the task.
package com.hikvision.dmb;

public class TaskInfo {
    private final String topPackageName;

    public TaskInfo(String topPackageName) {
        this.topPackageName = topPackageName;
    }

    public String getTopPackageName() {
        return topPackageName;
    }
}
