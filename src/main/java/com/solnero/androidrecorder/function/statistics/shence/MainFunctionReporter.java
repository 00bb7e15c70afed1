package com.solnero.androidrecorder.function.statistics.shence;

import android.os.SystemClock;

import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdTaskResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 主要功能统计 (names in HdMainFunctionEvents): how long each main function ran and how it ended,
 * reported as a Sensors task.
 */
public class MainFunctionReporter {

    private static final MainFunctionReporter instance = new MainFunctionReporter();

    private final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static MainFunctionReporter getInstance() {
        return instance;
    }

    public void onStart(String functionName) {
        startTimes.put(functionName, SystemClock.elapsedRealtime());
    }

    /**
     * Reports the time since onStart of the same name; without a start the elapsed time is 0.
     */
    public void onStop(String functionName, HdTaskResult result) {
        Long start = startTimes.remove(functionName);
        long elapsed = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        HdSensorsUtil.trackTask(functionName, elapsed / 1000f, result, new HdContextProperties());
    }

    /**
     * For a function whose start and end times are known (milliseconds, one clock).
     */
    public void onReport(String functionName, HdTaskResult result, long startMillis, long endMillis) {
        HdSensorsUtil.trackTask(functionName, (endMillis - startMillis) / 1000f, result, new HdContextProperties());
    }
}
