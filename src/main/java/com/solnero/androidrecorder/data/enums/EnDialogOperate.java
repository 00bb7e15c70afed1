package com.solnero.androidrecorder.data.enums;

/**
 * Marks an int progress-dialog operation (0, 1 or 2, as set by the callers).
 */
public @interface EnDialogOperate {
}
