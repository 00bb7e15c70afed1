package com.solnero.androidrecorder.function.msg.eventbus;

/**
 * 页面间事件: a code saying what happened and, for some codes, the item it happened to. The class
 * argument only fixes the data's type.
 */
public class SolneRoEvent<T> {

    private final int eventCode;
    private final T data;

    public SolneRoEvent(int eventCode) {
        this(eventCode, null, null);
    }

    public SolneRoEvent(int eventCode, T data, Class<T> dataClass) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
