package com.hikvision.isup5.alive;

/**
 * A recovery task polled by {@link AlarmRecover}: doctor() tries to repair, check() tells whether
 * the repaired state holds. Polling ends once the rescue is disabled.
 */
public abstract class IRescue {
    private volatile boolean enable = true;

    public abstract boolean check();

    public abstract boolean doctor();

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
