/*
 * Contract for anything that can be told to stop its running task.
 */
package com.melrovo.devsetting.protocol.bean;

public interface ITaskCtrl {
    void stopTask();
}
