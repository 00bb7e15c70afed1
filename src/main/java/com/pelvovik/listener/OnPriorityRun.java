/*
 * A plain no-argument task body, like Runnable, under its own type.
 */
package com.pelvovik.listener;

/**
 * DraftManager 后台队列中的任务
 */
public interface OnPriorityRun {
    void run();
}
