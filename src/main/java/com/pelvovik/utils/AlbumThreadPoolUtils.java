/*
 * Runs background tasks on one lazily created, process-wide thread pool that can be shut down and
 * started again. getInstance builds the single instance with double-checked locking on the
 * volatile field, and execute, startPool and shutdown are synchronized on that instance, so they
 * share one executor, queue and stopped flag. After shutdown, execute does nothing until startPool
 * is called, which resets the flag and rebuilds the queue and executor.
 */
package com.pelvovik.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AlbumThreadPoolUtils {
    private static volatile AlbumThreadPoolUtils instance;
    private ThreadPoolExecutor executor;
    private boolean stopped;
    private BlockingQueue<Runnable> workQueue;      // 任务缓存队列，用来存放等待执行的任务
    private int corePoolSize = 1;           // 线程池维护线程的最少数量
    private int maximumPoolSize = 3;        // 线程池维护线程的最大数量
    private int keepAliveSeconds = 20;      // 空闲线程的存活时间

    private AlbumThreadPoolUtils() {
        // 任务缓存队列，用来存放等待执行的任务
        workQueue = new ArrayBlockingQueue<>(10);
    }

    public static AlbumThreadPoolUtils getInstance() {
        if (instance == null) {
            synchronized (AlbumThreadPoolUtils.class) {
                if (instance == null) {
                    instance = new AlbumThreadPoolUtils();
                }
            }
        }
        return instance;
    }

    public synchronized void execute(Runnable runnable) {
        if (stopped) {
            return;
        }
        startPool();
        executor.execute(runnable);
    }

    public synchronized void startPool() {
        stopped = false;
        if (workQueue == null) {
            workQueue = new ArrayBlockingQueue<>(10);
        }
        if (executor == null) {
            // Extra threads are only made once the 10-slot queue is full. For example, with long
            // tasks, task 1 runs on the core thread, tasks 2 to 11 wait in the queue, and tasks 12
            // and 13 start threads 2 and 3. Task 14 then drops task 2, the oldest waiting task,
            // and takes its place.
            executor = new ThreadPoolExecutor(corePoolSize,
                    maximumPoolSize,
                    keepAliveSeconds,
                    TimeUnit.SECONDS,
                    workQueue,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public synchronized void shutdown() {
        stopped = true;
        if (workQueue != null) {
            workQueue.clear();
            workQueue = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
