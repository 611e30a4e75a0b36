package com.melrovo.devsetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The reply body of ITermConfigService.transConfig.
 */
public class Response implements Parcelable {

    public Response() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response();
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
