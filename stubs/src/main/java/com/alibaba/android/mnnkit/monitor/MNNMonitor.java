/*
 * Stand-in for MNNKit's MNNMonitor (MNNKit, not served): its usage reporting, which sends nothing here.
 */
package com.alibaba.android.mnnkit.monitor;

public class MNNMonitor {
    private static volatile boolean sMonitorEnable = true;

    public static void setMonitorEnable(boolean enable) {
        sMonitorEnable = enable;
    }
}
