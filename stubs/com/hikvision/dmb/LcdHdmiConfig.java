// Stand-in for the device firmware SDK (com.hikvision.dmb): HDMI output size and mode switch (0 auto, 1 custom).
package com.hikvision.dmb;

public class LcdHdmiConfig {
    private int led_x;
    private int led_y;
    private int led_mode_switch;

    public LcdHdmiConfig(int x, int y, int modeSwitch) {
        led_x = x;
        led_y = y;
        led_mode_switch = modeSwitch;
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
}
