package com.solnero.androidrecorder.data.enums;

/**
 * Marks an int recorder status: 0 not started, 1 recording, 2 paused.
 */
public @interface EnRecordStatus {
}
