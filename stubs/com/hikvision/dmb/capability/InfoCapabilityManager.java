// Stand-in for the device firmware SDK (com.hikvision.dmb.capability): capability manager (video capability).
package com.hikvision.dmb.capability;

import com.hikvision.dmb.VideoCapability;

public class InfoCapabilityManager {
    private static final InfoCapabilityManager INSTANCE = new InfoCapabilityManager();

    public static InfoCapabilityManager getInstance() {
        return INSTANCE;
    }

    public VideoCapability getVideoCapability() {
        return new VideoCapability(InfoCapabilityApi.CAPABILITIES.get("videoResolutionMax"));
    }
}
