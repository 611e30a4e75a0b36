package com.melrovo.communicate.dialog.tool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes a ThreadFactory whose threads are named by a format with one %d (a running number from
 * 0) and are daemons or not as set.
 */
public class ThreadFactoryBuilder {
    private boolean daemon;
    private String nameFormat;

    public ThreadFactoryBuilder setDaemon(boolean daemon) {
        this.daemon = daemon;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        final boolean isDaemon = daemon;
        final String format = nameFormat;
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable);
            thread.setDaemon(isDaemon);
            if (format != null) {
                thread.setName(String.format(format, count.getAndIncrement()));
            }
            return thread;
        };
    }
}
