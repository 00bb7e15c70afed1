/*
 * A singleton two-thread pool whose waiting tasks are ordered by a priority queue. init creates
 * the pool on demand, shutdown stops it, and execute recreates it if needed.
 */
package com.pelvovik.utils;

import com.pelvovik.model.RunnablePriority;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 编辑页的后台任务 (缩略图): 按优先级执行，编辑页打开时 init，关闭时 shutdown
 */
public class EditThreadPoolUtils {

    private static final EditThreadPoolUtils INSTANCE = new EditThreadPoolUtils();

    private ThreadPoolExecutor executor;
    /**
     * The queue orders tasks by natural ordering, so submitted tasks must be comparable; the same
     * queue is kept across pool restarts.
     */
    private final PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>();

    public static EditThreadPoolUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        // Creates a pool only when none exists or the last one was shut down, and drops any stale
        // queued tasks first.
        if (executor == null || executor.isShutdown()) {
            queue.clear();
            executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, queue);
        }
    }

    public synchronized void execute(RunnablePriority runnable) {
        init();
        executor.execute(runnable);
    }

    /**
     * 排队中的任务数
     */
    public int getTaskCount() {
        // Counts only waiting tasks, not the up to two that are running.
        return queue.size();
    }

    /**
     * 丢弃排队中的任务
     */
    public void clearTasks() {
        queue.clear();
    }

    public synchronized void shutdown() {
        if (executor != null) {
            queue.clear();
            executor.shutdownNow();
            executor = null;
        }
    }
}
