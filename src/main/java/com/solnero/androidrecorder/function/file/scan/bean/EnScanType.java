/*
 * Memberless annotation kept only in source, invisible at runtime.
 */
package com.solnero.androidrecorder.function.file.scan.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EnScanType {
}
