package com.hikvision.smarteyes.smartdev.data;

/**
 * EventBus event telling that new results are queued: 0 identify, 1 location, 2 capture, 3 card/face
 * comparison, 4 ID card.
 */
public class SmartDataEvent {
    private final int type;

    public SmartDataEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
