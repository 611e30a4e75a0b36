package com.melrovo.devsetting.protocol.bean;

import com.melrovo.devsetting.protocol.CmdData;

/**
 * Time adjust command. timeType 0 sets the clock from time (text, in timeZone); timeType 1 from
 * ntpTime (ms since 1970). timeZone is an EhomeTimeZone index; 0 means the device's own zone.
 */
public class CmdTimeAdjust extends CmdData {
    private String time;
    private int timeZone;
    private int timeType;
    private long ntpTime;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public long getNtpTime() {
        return ntpTime;
    }

    public void setNtpTime(long ntpTime) {
        this.ntpTime = ntpTime;
    }

    @Override
    public String toString() {
        return "CmdTimeAdjust{" + super.toString() + "time = " + time + ",timeZone = " + timeZone
                + ",timeType = " + timeType + ",ntpTime = " + ntpTime + ",}";
    }
}
