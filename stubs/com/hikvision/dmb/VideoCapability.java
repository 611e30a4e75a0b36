// Stand-in for the device firmware SDK (com.hikvision.dmb): video capability, the largest resolution ("W*H").
package com.hikvision.dmb;

public class VideoCapability {
    private final String videoResultionMax;

    public VideoCapability(String videoResultionMax) {
        this.videoResultionMax = videoResultionMax;
    }

    public String getVideoResultionMax() {
        return videoResultionMax;
    }
}
