package com.melrovo.devsetting;

// Device control for other apps: reboot, screen on/off, and keep-alive of a package (mode 1 allows).
interface ITermControlService {
    void reboot();
    void powerOn();
    void powerOff();
    void enableKeepAlive(String packageName, int mode);
}
