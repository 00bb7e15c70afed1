/*
 * A checked exception that carries an integer error code alongside its message.
 */
package com.welnelin.utils;

/**
 * 录制异常，带错误码
 */
public class RecordException extends Exception {

    private final int code;

    public RecordException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
