package com.hikvision.isup5.alive;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Process-wide scheduler on which the ISUP 5.0 client runs its keep-alive checks.
 */
public class KeepAliveDetector {
    private static final KeepAliveDetector INSTANCE = new KeepAliveDetector();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "KeepAlive");
        thread.setDaemon(true);
        return thread;
    });

    public static KeepAliveDetector getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService getExecutor() {
        return executor;
    }
}
