/*
 * Lifecycle states a recorder moves through, from not ready to stopped.
 */
package com.solnero.androidrecorder.function.recorder.enums;

public enum EnRecordStatus {

    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_PAUSE,
    STATUS_STOP;

}
