/*
 * Wraps either a plain task or a time-taking task so a priority queue can order them by priority
 * first, then by creation order.
 */
package com.pelvovik.model;

import com.pelvovik.listener.OnPriorityRun;
import com.pelvovik.listener.OnPriorityTimeRun;

/**
 * 带优先级的后台任务: 数值小的先执行，同优先级按提交顺序
 */
public class RunnablePriority implements Runnable, Comparable<RunnablePriority> {

    /**
     * One counter for all instances, advanced under the class lock so each task gets a distinct,
     * increasing order number.
     */
    private static long sequence;

    private final int priority;
    private final long order;
    private final OnPriorityRun run;
    private final int time;
    private final OnPriorityTimeRun timeRun;

    public RunnablePriority(int priority, OnPriorityRun run) {
        this(priority, run, 0, null);
    }

    /**
     * 带时间参数的任务 (缩略图等)，执行时把 time 交给 run
     */
    public RunnablePriority(int priority, int time, OnPriorityTimeRun run) {
        this(priority, null, time, run);
    }

    private RunnablePriority(int priority, OnPriorityRun run, int time, OnPriorityTimeRun timeRun) {
        this.priority = priority;
        this.run = run;
        this.time = time;
        this.timeRun = timeRun;
        synchronized (RunnablePriority.class) {
            order = sequence++;
        }
    }

    @Override
    public void run() {
        // The time-taking callback is used when present; otherwise the plain callback runs.
        if (timeRun != null) {
            timeRun.onPriorityTime(time);
        } else {
            run.run();
        }
    }

    @Override
    public int compareTo(RunnablePriority o) {
        // Example: two priority-1 tasks with orders 5 and 7 run 5 before 7, and any priority-0
        // task sorts ahead of both.
        if (priority != o.priority) {
            return Integer.compare(priority, o.priority);
        }
        return Long.compare(order, o.order);
    }
}
