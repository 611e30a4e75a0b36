// Stand-in for the face SDK's event helper (com.hikvision.smarteyes.utils.SdkEventUtil): posts on EventBus that new
// results are queued (SmartDataEvent) or that a board job changed state (DevStatusEvent).
package com.hikvision.smarteyes.utils;

import com.hikvision.smarteyes.smartdev.data.SmartDataEvent;

import org.greenrobot.eventbus.EventBus;

public class SdkEventUtil {
    /** Board job state: type 2 upgrade, 4 download; value a progress or a result code. */
    public static class DevStatusEvent {
        public final int type;
        public final int value;

        public DevStatusEvent(int type, int value) {
            this.type = type;
            this.value = value;
        }
    }

    public static void sendSmartInfoEvent(int type) {
        EventBus.getDefault().post(new SmartDataEvent(type));
    }

    public static void sendDevStatusEvent(int type, int value) {
        EventBus.getDefault().post(new DevStatusEvent(type, value));
    }
}
