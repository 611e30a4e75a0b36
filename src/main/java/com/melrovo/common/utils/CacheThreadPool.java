package com.melrovo.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CacheThreadPool {

    private ExecutorService mExecutorService;

    private CacheThreadPool() {
        mExecutorService = new ThreadPoolExecutor(4, 16, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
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
