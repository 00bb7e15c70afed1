/*
 * Thin wrapper over android.util.Log that turns each message into text with String.valueOf and
 * sends it to logcat. The many entry points collapse onto five levels: debug, log and print go to
 * d, info to i, and warn to w. logError, printError, exception and report go to e, and fatal goes
 * to wtf. The request, params and response variants only put a word in front of the message.
 */
package com.solnero.androidrecorder.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具: writes (tag, message) pairs to logcat under the level each name stands for.
 */
public class LOG {

    /**
     * The private constructor keeps the class a set of static methods that is never instantiated.
     */
    private LOG() {
    }

    /**
     * Logcat needs no set-up, so this only takes the call made at start-up.
     */
    public static void init(Context context) {
    }

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        w(tag, msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void print(Object msg) {
        // Without a tag, the message goes under the fixed tag "LOG".
        d("LOG", msg);
    }

    public static void print(String tag, Object msg) {
        d(tag, msg);
    }

    public static void logRequest(String tag, Object msg) {
        // For example, logRequest("Net", "/login") writes "request /login" at debug level.
        d(tag, "request " + msg);
    }

    public static void logParams(String tag, Object msg) {
        d(tag, "params " + msg);
    }

    public static void logResponse(String tag, Object msg) {
        d(tag, "response " + msg);
    }

    public static void logError(String tag, Object msg) {
        e(tag, msg);
    }

    public static void printError(String tag, Object msg) {
        e(tag, msg);
    }

    public static void exception(String tag, Object msg) {
        e(tag, msg);
    }

    public static void report(String tag, Object msg) {
        e(tag, msg);
    }

    public static void fatal(String tag, Object msg) {
        // fatal is the only method that uses Log.wtf, the level above error.
        Log.wtf(tag, String.valueOf(msg));
    }
}
