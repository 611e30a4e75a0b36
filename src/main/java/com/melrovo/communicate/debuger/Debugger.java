package com.melrovo.communicate.debuger;

import android.os.Process;

import com.melrovo.log.Logger;

/**
 * Started once in the :communicate process. A daemon of low priority that writes the process's
 * memory and thread count to the log every few minutes, so that a leak or a runaway thread shows
 * in the logs of a terminal in the field.
 */
public class Debugger extends Thread {

    private static final Logger LOGGER = Logger.getLogger("Debugger", "DEBUG");
    private static final long INTERVAL = 10 * 60 * 1000;

    public Debugger() {
        super("Debugger");
        setDaemon(true);
        setPriority(MIN_PRIORITY);
    }

    @Override
    public void run() {
        Runtime runtime = Runtime.getRuntime();
        while (!isInterrupted()) {
            LOGGER.i("pid " + Process.myPid() + " heap used " + (runtime.totalMemory() - runtime.freeMemory()) / 1024
                    + "k of " + runtime.maxMemory() / 1024 + "k, threads " + Thread.activeCount());
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
