package com.melrovo.devsetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Face-compare settings for ITermConfigService, with the fields and defaults of
 * protocol.bean.FaceCompareCfg.
 */
public class FaceCompareCfg implements Parcelable {
    private int interorbitalDistance = 1;
    private int faceScore = 50;
    private float similarity = 0.5f;
    private String faceCompareMode = "all";
    private String faceIdentifyMode = "mostSimilar";
    private int faceIdentifyDuration = 0;

    public FaceCompareCfg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(interorbitalDistance);
        dest.writeInt(faceScore);
        dest.writeFloat(similarity);
        dest.writeString(faceCompareMode);
        dest.writeString(faceIdentifyMode);
        dest.writeInt(faceIdentifyDuration);
    }

    public static final Creator<FaceCompareCfg> CREATOR = new Creator<FaceCompareCfg>() {
        @Override
        public FaceCompareCfg createFromParcel(Parcel in) {
            FaceCompareCfg cfg = new FaceCompareCfg();
            cfg.interorbitalDistance = in.readInt();
            cfg.faceScore = in.readInt();
            cfg.similarity = in.readFloat();
            cfg.faceCompareMode = in.readString();
            cfg.faceIdentifyMode = in.readString();
            cfg.faceIdentifyDuration = in.readInt();
            return cfg;
        }

        @Override
        public FaceCompareCfg[] newArray(int size) {
            return new FaceCompareCfg[size];
        }
    };
}
