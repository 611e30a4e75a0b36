// Stand-in for the app-manager app's switch plan (com.melrovo.appmanager.aidl.SwitchPlan): the period
// ("yyyy-MM-dd" dates, "HH:mm:ss" times) and week days in which a package is the app on screen.
package com.melrovo.appmanager.aidl;

import java.util.Arrays;

public class SwitchPlan {
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    private String[] dayOfWeeks;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDayOfWeeks(String[] dayOfWeeks) {
        this.dayOfWeeks = dayOfWeeks;
    }

    @Override
    public String toString() {
        return "SwitchPlan{" + startDate + " " + startTime + " - " + endDate + " " + endTime + ", "
                + Arrays.toString(dayOfWeeks) + '}';
    }
}
