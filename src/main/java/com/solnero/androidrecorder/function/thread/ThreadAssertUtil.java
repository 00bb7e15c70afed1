/*
 * Declares no members, so it adds no behavior to callers.
 */
package com.solnero.androidrecorder.function.thread;

public class ThreadAssertUtil {
}
