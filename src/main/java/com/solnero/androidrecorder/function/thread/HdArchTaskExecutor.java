/*
 * Process-wide singleton that forwards disk IO work and main-thread posting to a delegate, which
 * starts as an HdDefaultTaskExecutor. Two static Executor fields wrap the same routing: each
 * runnable they get goes through getInstance() to the matching method.
 */
package com.solnero.androidrecorder.function.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class HdArchTaskExecutor extends HdTaskExecutor {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile HdArchTaskExecutor instance;
    @NonNull
    private static final Executor mainThreadExecutor = (runnable) -> {
        dispatchToMainThread(runnable);
    };
    @NonNull
    private static final Executor diskIOExecutor = (runnable) -> dispatchToDiskIO(runnable);
    @NonNull
    private final HdTaskExecutor defaultExecutor = new HdDefaultTaskExecutor();
    @NonNull
    private HdTaskExecutor delegate;

    /**
     * The delegate starts as the default executor, so every call below goes to
     * HdDefaultTaskExecutor unless the delegate is replaced.
     */
    private HdArchTaskExecutor() {
        this.delegate = this.defaultExecutor;
    }

    @NonNull
    public static HdArchTaskExecutor getInstance() {
        // Fast path without locking; the second null check inside the lock stops two threads that
        // both saw null from creating two instances.
        if (instance != null) {
            return instance;
        } else {
            synchronized(HdArchTaskExecutor.class) {
                if (instance == null) {
                    instance = new HdArchTaskExecutor();
                }
            }

            return instance;
        }
    }

    /**
     * These static helpers resolve the singleton at call time, which lets the static Executor
     * lambdas route through it.
     */
    private static void dispatchToMainThread(Runnable runnable) {
        getInstance().postToMainThread(runnable);
    }

    private static void dispatchToDiskIO(Runnable runnable) {
        getInstance().executeOnDiskIO(runnable);
    }

    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }
}
