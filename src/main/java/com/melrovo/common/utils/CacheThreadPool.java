/*
 * Provides one process-wide executor, built on the first getInstance call through the Holder
 * class, and runs submitted tasks on it.
 */
package com.melrovo.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheThreadPool {

    private ExecutorService mExecutorService;

    private CacheThreadPool() {
        // With core and maximum both 16 and an unbounded queue, at most 16 tasks run at once and
        // the rest wait; core timeout lets idle threads exit after 10 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(16, 16, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        mExecutorService = executor;
    }

    private static class Holder {
        private static final CacheThreadPool INSTANCE = new CacheThreadPool();
    }

    public static CacheThreadPool getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
