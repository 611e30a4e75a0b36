// Stand-in for the app-manager app's switch plan (com.melrovo.appmanager.aidl.SwitchPlan, the parcelable its AIDL
// interface names): the period ("yyyy-MM-dd" dates, "HH:mm:ss" times) and week days in which a package is the app
// on screen.
package com.melrovo.appmanager.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class SwitchPlan implements Parcelable {
    public static final Creator<SwitchPlan> CREATOR = new Creator<SwitchPlan>() {
        @Override
        public SwitchPlan createFromParcel(Parcel in) {
            SwitchPlan plan = new SwitchPlan();
            plan.startDate = in.readString();
            plan.endDate = in.readString();
            plan.startTime = in.readString();
            plan.endTime = in.readString();
            plan.dayOfWeeks = in.createStringArray();
            return plan;
        }

        @Override
        public SwitchPlan[] newArray(int size) {
            return new SwitchPlan[size];
        }
    };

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeStringArray(dayOfWeeks);
    }

    @Override
    public String toString() {
        return "SwitchPlan{" + startDate + " " + startTime + " - " + endDate + " " + endTime + ", "
                + Arrays.toString(dayOfWeeks) + '}';
    }
}
