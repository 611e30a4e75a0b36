package com.melrovo.devsetting.storage.custom.bean;

/**
 * The player's default schedule (player/structure/default_schedule_status): whether it is
 * enabled, and its id and name.
 */
public class DefaultScheduleParam {
    private boolean enable;
    private String id;
    private String name;

    public boolean isEnable() {
        return enable;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
