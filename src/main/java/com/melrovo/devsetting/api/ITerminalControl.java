/*
 * Contract for power actions on the device and for switching keep-alive per package.
 */
package com.melrovo.devsetting.api;

/**
 * device control
 */
public interface ITerminalControl {

    void reboot();

    void powerOn();

    void powerOff();

    void enableKeepAlive(String packgeName, int enable);
}
