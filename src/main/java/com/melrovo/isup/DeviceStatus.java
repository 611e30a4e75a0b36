/*
 * Holds two flags, activation and online, with setters that return the same instance so calls can
 * be chained; toString prints only the class name in braces, without the flag values.
 */
package com.melrovo.isup;

public class DeviceStatus {

    private boolean isActivity = false;
    private boolean isOnLine = false;

    public boolean isActivity() {
        return isActivity;
    }

    public DeviceStatus setActivity(boolean activity) {
        isActivity = activity;
        return this;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public DeviceStatus setOnLine(boolean onLine) {
        isOnLine = onLine;
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(256);
        sb.append("DeviceStatus{");
        sb.append('}');
        return sb.toString();
    }
}
