/*
 * Adds input-source scheduling details to CmdTimingPlan: a list of strings, a support flag, and a
 * text form of the inherited day value. getStrDay and setStrDay convert between the number held by
 * the parent and the words daily and weekly.
 */
package com.melrovo.devsetting.protocol.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：定时信号源
 */

public class CmdInputPlan extends CmdTimingPlan {

    private static final String TAG = "CmdInputPlan";

    public static final int UNDEFINED = 0;

    public static final int INPUT_HDMI = 1;

    public static final int INPUT_NORMAL = 2;

    public static final int INPUT_VGA = 3;

    private List<String> mStrings = new ArrayList<>();
    private String strDay;

    public static final String DAILY = "daily";

    public static final String WEEKLY = "weekly";

    public static final String VGA = "VGA";

    public static final String HDMI = "HDMI";

    public static final int DAY = 1;

    public static final int WEEK = 2;

    private boolean isSupport;


    /**
     * Copies the given items into this object's own list, so later changes to the caller's list do
     * not show here. Passing null throws from addAll after the list has already been cleared.
     */
    public void setStrings(List<String> list) {
        mStrings.clear();
        mStrings.addAll(list);
    }

    public List<String> getStrings() {
        return mStrings;
    }

    /**
     * Day 1 gives daily and day 2 gives weekly. Any other day leaves strDay as it was, which is
     * null until one of those two cases has run once.
     */
    public String getStrDay() {
        if (getDay() == DAY) {
            strDay = DAILY;
        } else if (getDay() == WEEK) {
            strDay = WEEKLY;
        }
        return strDay;
    }

    /**
     * Anything other than daily or weekly, including null or Daily with a capital letter, sets day
     * to 0, the UNDEFINED value. strDay itself is not written here; getStrDay derives it later.
     */
    public void setStrDay(String day) {
        if (DAILY.equals(day)) {
            setDay(1);
        } else if (WEEKLY.equals(day)) {
            setDay(2);
        } else {
            setDay(0);
        }
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(100);
        builder.append("CmdInputPlan{");
        builder.append(super.toString());
        builder.append("timingPlan = ");
        builder.append(timingPlan);
        builder.append(",");
        builder.append("}");
        return builder.toString();
    }
}
