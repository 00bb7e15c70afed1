/*
 * Runs disk work on a fixed pool of four background threads and main-thread work through a handler
 * on the main looper.
 */
package com.solnero.androidrecorder.function.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk IO on a small pool of background threads; main-thread work through the main looper.
 */
public class HdDefaultTaskExecutor extends HdTaskExecutor {

    /**
     * Tasks beyond four running at once wait in the pool's queue, in submission order.
     */
    private final ExecutorService diskIO = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        diskIO.execute(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        // Compares threads, so it is true only on the main looper's own thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
