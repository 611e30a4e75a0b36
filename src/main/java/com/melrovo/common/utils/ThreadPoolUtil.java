/*
 * Holds three lazily created executors behind a holder-class singleton: a fixed pool of three
 * threads, a single-thread pool that runs tasks one at a time in submission order, and a named
 * pool that can be shut down and rebuilt. Every submit method is synchronized on the instance, so
 * the null check and creation cannot race. This class shuts down only the named pool.
 */
package com.melrovo.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtil {
    // 线程池大小
    private static final int THREADPOOL_SIZE = 3;

    // 固定大小的线程池
    private ExecutorService fixedthreadPool;

    // 单线程池
    private ExecutorService singlethreadPool;

    // 缓存线程池
    private ExecutorService cachethreadPool;

    private ThreadPoolUtil() {

    }

    /**
     * 静态内部类单例
     */
    private static class Holder {
        /**
         * The JVM initializes Holder, and so builds the instance, on the first getInstance call
         * only.
         */
        private static final ThreadPoolUtil INSTANCE = new ThreadPoolUtil();
    }

    public static ThreadPoolUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 固定大小线程池 execute
     */
    public synchronized void exe(Runnable runable) {
        // Three core threads, three maximum and an unbounded queue, so a fourth concurrent task
        // waits in the queue instead of getting a thread.
        if (fixedthreadPool == null)
            fixedthreadPool = new ThreadPoolExecutor(THREADPOOL_SIZE,
                    THREADPOOL_SIZE, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>());
        fixedthreadPool.execute(runable);
    }

    /**
     * 单线程池
     */
    public synchronized void exeInSingleThread(Runnable runable) {
        if (singlethreadPool == null)
            singlethreadPool = Executors.newSingleThreadExecutor();
        singlethreadPool.execute(runable);
    }

    /**
     * 缓存线程池，线程名以prefix为前缀
     */
    public synchronized void exeInCacheThread(Runnable runnable, String prefix) {
        // The prefix names threads only in the pool built here, so "sync" gives sync-1, sync-2 and
        // so on. Later prefixes are ignored until shutdownCacheThread clears the pool. With the
        // unbounded queue, tasks beyond four running ones wait instead of adding threads toward
        // 16.
        if (cachethreadPool == null) {
            cachethreadPool = new ThreadPoolExecutor(4, 16, 60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new NameTreadFactory(prefix));
        }
        cachethreadPool.execute(runnable);
    }

    /**
     * 关闭缓存线程池
     */
    public synchronized void shutdownCacheThread() {
        if (cachethreadPool != null){
            // Interrupts running tasks and drops queued ones; the next exeInCacheThread makes a new pool.
            cachethreadPool.shutdownNow();
            cachethreadPool = null;
        }
    }

    class NameTreadFactory implements ThreadFactory {
        private final AtomicInteger mThreadNum = new AtomicInteger(1);
        private String mThreadName;

        NameTreadFactory(String mThreadName){
            this.mThreadName = mThreadName;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, mThreadName + "-" +mThreadNum.getAndIncrement());
            return t;
        }
    }
}
