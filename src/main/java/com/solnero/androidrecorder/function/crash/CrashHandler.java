/*
 * Keeps one process-wide instance that init installs as the default uncaught-exception handler. On
 * a crash it writes the thread name and stack trace to a new file, then passes the exception to
 * whatever handler was installed before. init must run before any crash reaches it, because logDir
 * is set only there.
 */
package com.solnero.androidrecorder.function.crash;

import android.content.Context;

import com.solnero.androidrecorder.util.LOG;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 异常捕获: an uncaught exception is written to the local log folder (HdLog under the external
 * cache, which the log page lists), then handed to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler previous;
    private File logDir;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The external cache dir can be null when shared storage is unavailable, so the internal
        // cache is used then.
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        logDir = new File(cache, "HdLog");
        // A second init skips re-registering; otherwise this handler would be stored as its own
        // predecessor and call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        logDir.mkdirs();
        // A millisecond timestamp in the name gives each crash its own file.
        File file = new File(logDir, "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            LOG.e("CrashHandler", "write " + e.getMessage());
        }
        if (previous != null) {
            // With no earlier handler, nothing else happens after the log is written.
            previous.uncaughtException(thread, throwable);
        }
    }
}
