package com.solnero.androidrecorder.function.thread;

import androidx.annotation.NonNull;

/**
 * Runs work on a disk IO thread or on the main thread.
 */
public abstract class HdTaskExecutor {

    public abstract void executeOnDiskIO(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();

    /**
     * Runs at once when already on the main thread, otherwise posts it there.
     */
    public void executeOnMainThread(@NonNull Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }
}
