/*
 * Speed source contract: detection is started and stopped explicitly, and the current speed is
 * polled in between.
 */
package com.melrovo.isup.view;

public interface ISpeed {
    public void startDetect();
    public void stopDetect();
    public int getSpeed();
}
