/*
 * Holds one lazily created, fixed-size thread pool shared by the whole process and runs submitted
 * tasks on it. The queue is unbounded, so the pool never grows past its core size and extra tasks
 * wait in order. Idle threads end after 30 seconds and are recreated on demand.
 */
package com.melbenia.baselibrary.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局共用的线程池，耗时任务（下载、读写文件等）通过getInstance().execute(runnable)执行
 */
public class ThreadManager {

    private static volatile ThreadManager sInstance;

    private final ThreadPoolExecutor mExecutor;

    private ThreadManager() {
        // Twice the processor count plus one, with a minimum of 4: 4 processors give 9 threads and
        // 1 processor gives 4.
        int poolSize = Math.max(4, Runtime.getRuntime().availableProcessors() * 2 + 1);
        final AtomicInteger threadNumber = new AtomicInteger(1);
        mExecutor = new ThreadPoolExecutor(poolSize, poolSize, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThreadManager-" + threadNumber.getAndIncrement());
                // Daemon threads do not keep the JVM alive on their own.
                thread.setDaemon(true);
                return thread;
            }
        });
        // 空闲时回收所有线程
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 在线程池中执行任务
     */
    public void execute(Runnable runnable) {
        // A null task is ignored rather than passed to the executor, which would throw
        // NullPointerException.
        if (runnable != null) {
            mExecutor.execute(runnable);
        }
    }
}
