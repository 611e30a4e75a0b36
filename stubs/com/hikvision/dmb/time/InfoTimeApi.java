// Stand-in for the device firmware SDK (com.hikvision.dmb.time): the device clock and the timed power on/off plan,
// kept in memory. Setting the time moves this clock only, never the host's.
package com.hikvision.dmb.time;

import com.hikvision.dmb.TimeSwitchConfig;

public class InfoTimeApi {
    private static volatile long offset;
    private static volatile TimeSwitchConfig timeSwitch;

    public static long getRtcTime() { return System.currentTimeMillis() + offset; }

    public static int setTime(long time) {
        offset = time - System.currentTimeMillis();
        return 0;
    }

    public static int setTimeSwitch(long startTime, long endTime) {
        timeSwitch = new TimeSwitchConfig(startTime, endTime);
        return 0;
    }

    /** The plan set last, or null when none. */
    public static TimeSwitchConfig getTimeSwitch() { return timeSwitch; }

    public static boolean clearPlan() {
        timeSwitch = null;
        return true;
    }
}
