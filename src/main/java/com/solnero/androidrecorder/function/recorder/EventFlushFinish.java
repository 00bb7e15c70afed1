/*
 * Event type with no fields or behavior beyond a no-argument constructor.
 */
package com.solnero.androidrecorder.function.recorder;

/**
 * 刷完队列后的消息
 */

public class EventFlushFinish {

    public EventFlushFinish() {
    }
}
