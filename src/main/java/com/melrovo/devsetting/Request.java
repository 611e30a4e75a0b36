package com.melrovo.devsetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The request body of ITermConfigService.transConfig, passed through to the system config manager.
 */
public class Request implements Parcelable {

    public Request() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request();
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
