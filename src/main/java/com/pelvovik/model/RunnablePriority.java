package com.pelvovik.model;

import com.pelvovik.listener.OnPriorityRun;

/**
 * 带优先级的后台任务: 数值小的先执行，同优先级按提交顺序
 */
public class RunnablePriority implements Runnable, Comparable<RunnablePriority> {

    private static long sequence;

    private final int priority;
    private final long order;
    private final OnPriorityRun run;

    public RunnablePriority(int priority, OnPriorityRun run) {
        this.priority = priority;
        this.run = run;
        synchronized (RunnablePriority.class) {
            order = sequence++;
        }
    }

    @Override
    public void run() {
        run.run();
    }

    @Override
    public int compareTo(RunnablePriority o) {
        if (priority != o.priority) {
            return Integer.compare(priority, o.priority);
        }
        return Long.compare(order, o.order);
    }
}
