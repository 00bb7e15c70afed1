/*
 * Receives a duration value through a single onPriorityTime callback.
 */
package com.pelvovik.listener;

public interface OnPriorityTimeRun {
    void onPriorityTime(int duration);
}
