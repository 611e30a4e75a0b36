package com.melrovo.devsetting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LED/HDMI output size and mode switch for ITermConfigService, copied to and from the device
 * SDK's com.hikvision.dmb.LcdHdmiConfig.
 */
public class LcdHdmiConfig implements Parcelable {
    private int led_x;
    private int led_y;
    private int led_mode_switch;

    public LcdHdmiConfig() {
    }

    public int getLed_x() {
        return led_x;
    }

    public void setLed_x(int led_x) {
        this.led_x = led_x;
    }

    public int getLed_y() {
        return led_y;
    }

    public void setLed_y(int led_y) {
        this.led_y = led_y;
    }

    public int getLed_mode_switch() {
        return led_mode_switch;
    }

    public void setLed_mode_switch(int led_mode_switch) {
        this.led_mode_switch = led_mode_switch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(led_x);
        dest.writeInt(led_y);
        dest.writeInt(led_mode_switch);
    }

    public static final Creator<LcdHdmiConfig> CREATOR = new Creator<LcdHdmiConfig>() {
        @Override
        public LcdHdmiConfig createFromParcel(Parcel in) {
            LcdHdmiConfig config = new LcdHdmiConfig();
            config.led_x = in.readInt();
            config.led_y = in.readInt();
            config.led_mode_switch = in.readInt();
            return config;
        }

        @Override
        public LcdHdmiConfig[] newArray(int size) {
            return new LcdHdmiConfig[size];
        }
    };
}
