package com.hikvision.smarteyes.smartdev.data;

/**
 * EventBus event for face-library model building: progress while building, done with 100 at the end.
 */
public class BuildModelEvent {
    private final boolean done;
    private final int progress;

    public BuildModelEvent(boolean done, int progress) {
        this.done = done;
        this.progress = progress;
    }

    public boolean isDone() {
        return done;
    }

    public int getProgress() {
        return progress;
    }
}
