package com.melrovo.devsetting.protocol.bean;

/**
 * The schedule the player is playing, as it stores it (JSON) under
 * player/structure/normal_schedule_info. With nothing stored the id reads "0" (no schedule).
 */
public class ReportScheParam {
    private String scheduleName;
    private String scheduleId = "0";

    public String getScheduleName() {
        return scheduleName;
    }

    public String getScheduleId() {
        return scheduleId;
    }
}
