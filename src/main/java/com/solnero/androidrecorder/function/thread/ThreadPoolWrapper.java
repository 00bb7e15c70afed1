/*
 * Static helpers that run tasks on the disk IO pool or the main thread through the
 * HdArchTaskExecutor singleton, plus a delayed main-thread post.
 */
package com.solnero.androidrecorder.function.thread;

import android.os.Handler;

public class ThreadPoolWrapper {
    private ThreadPoolWrapper() {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have a Looper, normally the main thread.
     */
    private static final Handler mainHandler = new Handler();

    /**
     * 在输入输出线程池中执行任务
     */
    public static void executeOnDiskIO(Runnable runnable) {
        HdArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
    }

    /**
     * 在主线程中执行任务
     */
    private static void postToMainThreadNow(Runnable runnable) {
        postToMainThread(runnable);
    }

    /**
     * 在主线程中执行任务
     */
    public static void postToMainThread(Runnable runnable) {
        HdArchTaskExecutor.getInstance().executeOnMainThread(runnable);
    }

    /**
     * 延迟在主线程中执行的任务
     */
    public static void postToMainThreadDelayed(final Runnable runnable, final long delayInMilliseconds) {
        // After the delay the runnable is not run directly; it is handed on through
        // postToMainThread to the executor.
        mainHandler.postDelayed(() -> postToMainThreadNow(runnable), delayInMilliseconds);
    }
}
