// Stand-in for the device firmware SDK (com.hikvision.dmb): timed power on/off plan.
package com.hikvision.dmb;

public class TimeSwitchConfig {
    private final long startTime;
    private final long endTime;

    public TimeSwitchConfig(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
