package com.melrovo.devsetting.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device event told to the ConfigEventListeners of DEV_SERVICE. It carries no data: the event
 * itself is the message.
 */
public class Event implements Parcelable {

    public Event() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event();
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
