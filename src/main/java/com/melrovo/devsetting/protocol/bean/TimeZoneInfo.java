package com.melrovo.devsetting.protocol.bean;

/**
 * One entry of the time zone lists in assets: a GMT offset ("GMT+08:00") and the zone id used
 * for it ("Asia/Shanghai").
 */
public class TimeZoneInfo {
    private String gmt;
    private String id;

    public String getGmt() {
        return gmt;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return gmt + "=" + id;
    }
}
